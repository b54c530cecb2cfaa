/*
 * Clears the urlInput text of the owner thread's activity when run.
 */
package com.syrilin;

class ClearTextRunnable implements Runnable
{
	final DelayedClearThread owner;

	ClearTextRunnable(DelayedClearThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.urlInput.setText("");
	}
}
