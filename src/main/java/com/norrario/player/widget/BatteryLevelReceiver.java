package com.norrario.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Maps ACTION_BATTERY_CHANGED extras onto the battery view's drawable level.
 */
class BatteryLevelReceiver extends BroadcastReceiver {
	
	/**
	 * The current battery level
	 */
	int level = 0;
	
	/**
	 * The current battery scale
	 */
	int scale = 0;
	
	/**
	 * The current battery level view
	 */
	final BatteryView view;
	
	/**
	 * Construct a new receiver with battery view
	 * @param view : battery view
	 */
	BatteryLevelReceiver(BatteryView view) {
		super();
		this.view = view;
	}
	
	/**
	 * Override onReceive, to update the battery level from the intent and udpate view to show current battery level
	 */
	public void onReceive(Context context, Intent intent) {
		// Any other broadcast is ignored.
		if (intent == null || intent.getAction() == null
				|| !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			return;
		}
		
		level = intent.getIntExtra("level", 0);
		scale = intent.getIntExtra("scale", 100);
		// Integer percent. For example, level 45 with scale 50 gives 90. A missing scale counts as
		// 100.
		view.getDrawable().setLevel(100 * level / scale);
	}
}
