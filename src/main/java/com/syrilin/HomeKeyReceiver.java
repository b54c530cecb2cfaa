package com.syrilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recent-apps closes the search screen without reopening the navigation page.
 */
class HomeKeyReceiver extends BroadcastReceiver
{
	final LocalBaiduSearchActivity activity;

	HomeKeyReceiver(LocalBaiduSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
		{
			String reason = intent.getStringExtra(LocalBaiduSearchActivity.SYSTEM_REASON);
			if (LocalBaiduSearchActivity.SYSTEM_HOME_KEY.equals(reason)
					|| LocalBaiduSearchActivity.SYSTEM_HOME_KEY_LONG.equals(reason))
			{
				activity.skipStopOnFinish = true;
				activity.finish();
			}
		}
	}
}
