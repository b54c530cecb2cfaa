/*
 * Sleeps 500 ms off the UI thread, then posts ClearTextRunnable so urlInput is cleared on the UI
 * thread.
 */
package com.syrilin;

class DelayedClearThread extends Thread
{
	final LocalBaiduSearchActivity activity;

	DelayedClearThread(LocalBaiduSearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			sleep(500);
			activity.runOnUiThread(new ClearTextRunnable(DelayedClearThread.this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
