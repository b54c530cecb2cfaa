/*
 * Persists ak, ai and mk in SharedPreferences under fixed keys. Setters replace null or empty
 * input with the default, and getters fall back to the same default when a key is absent. Each
 * setter writes synchronously through commit.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.PreferenceStore;

public final class InitDevStore extends PreferenceStore {

	public InitDevStore(SharedPreferences preferences) {
		super(preferences);
	}

	public final void setAk(String v) {
		if (TextUtils.isEmpty(v)) {
			v = InitDevDefaults.DEFAULT_AK;
		}
		preferences.edit().putString("ak_init_dev", v).commit();
	}

	public final void setAi(String v) {
		if (TextUtils.isEmpty(v)) {
			v = InitDevDefaults.DEFAULT_AI;
		}
		preferences.edit().putString("ai_init_dev", v).commit();
	}

	public final void setMk(String v) {
		if (TextUtils.isEmpty(v)) {
			v = InitDevDefaults.DEFAULT_MK;
		}
		preferences.edit().putString("mk_init_dev", v).commit();
	}

	public final String getAk() {
		return preferences.getString("ak_init_dev", InitDevDefaults.DEFAULT_AK);
	}

	public final String getAi() {
		return preferences.getString("ai_init_dev", InitDevDefaults.DEFAULT_AI);
	}

	public final String getMk() {
		return preferences.getString("mk_init_dev", InitDevDefaults.DEFAULT_MK);
	}
}
