package com.syrilin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable
{

	final ShowKeyboardTask owner;

	ShowKeyboardRunnable(ShowKeyboardTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Does nothing once the activity is marked finished. Otherwise it toggles the soft
		// keyboard for urlInput's window: shown when hidden, hidden only if it was shown implicitly.
		if (!owner.activity.isFinished)
		{
			InputMethodManager imm = (InputMethodManager) owner.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInputFromWindow(
					owner.activity.urlInput.getWindowToken(), 0,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
