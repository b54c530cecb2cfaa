package com.fenrovio.wifikey.wifilocating;

import android.content.SharedPreferences;

/**
 * Base of the stores kept in SharedPreferences.
 */
public abstract class PreferenceStore {
	protected final SharedPreferences preferences;

	public PreferenceStore(SharedPreferences preferences) {
		this.preferences = preferences;
	}
}
