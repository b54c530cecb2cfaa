package com.syrilin;

/**
 * Waits a moment off the UI thread so the input has its window, then shows the keyboard on the UI
 * thread through ShowKeyboardRunnable.
 */
class ShowKeyboardTask extends Thread
{
	final LocalBaiduSearchActivity activity;

	ShowKeyboardTask(LocalBaiduSearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			sleep(300);
			activity.runOnUiThread(new ShowKeyboardRunnable(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
