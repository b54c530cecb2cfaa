package com.norrario.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calls updateStatus() on every broadcast without checking the action. The filter used at
 * registration decides what triggers it.
 */
class NetStatusReceiver extends BroadcastReceiver {
	
	/**
	 * The NetStatusView's view
	 */
	final NetStatusView view;
	
	/**
	 * Constructor for a new receiver
	 * @param view
	 */
	NetStatusReceiver(NetStatusView view) {
		super();
		this.view = view;
	}
	
	/**
	 * The receiver callback, asks the view to update it's status
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		view.updateStatus();
	}
}
