/*
 * Runs the activity's search action for the given text with no extra arguments, then hides the
 * suggestion list and its bottom line.
 */
package com.syrilin;

import android.view.View;

class SearchActionRunnable implements Runnable
{
	final LocalBaiduSearchActivity activity;
	final String text;

	SearchActionRunnable(LocalBaiduSearchActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run()
	{
		activity.onAction(text, null, null, -1);
		activity.suggestList.setVisibility(View.GONE);
		activity.bottomLine.setVisibility(View.GONE);
	}
}
