package com.syrilin.module.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;

import com.syrilin.common.util.DebugFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 浏览器网页设置：DaohangApplication.onCreate时init；每个WebView的WebSettings创建时applyTo登记，
 * 销毁时unregisterSettings移除，设置变化时重新应用到已登记的WebSettings，并更新DebugFlags.privateMode。
 */
public class BrowserSettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

	static final String PREF_FREE_WIFI = "free_wifi_enabled";

	private static BrowserSettingsManager instance;

	private final Context context;
	private final ArrayList<WeakReference<WebSettings>> managedSettings = new ArrayList<WeakReference<WebSettings>>();

	private BrowserSettingsManager(Context context) {
		this.context = context.getApplicationContext();
		prefs().registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(prefs(), DebugFlags.PREF_PRIVATE_MODE);
	}

	/** 每次启动读入该次启动的设置 */
	public static synchronized void init(Context context) {
		if (context != null) {
			instance = new BrowserSettingsManager(context);
		}
	}

	/** init之前返回null */
	public static BrowserSettingsManager getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void applyTo(WebSettings settings) {
		if (settings == null) {
			return;
		}
		synchronized (managedSettings) {
			boolean found = false;
			for (WeakReference<WebSettings> ref : managedSettings) {
				if (ref.get() == settings) {
					found = true;
					break;
				}
			}
			if (!found) {
				managedSettings.add(new WeakReference<WebSettings>(settings));
			}
		}
		syncSettings(settings);
	}

	public void unregisterSettings(WebSettings settings) {
		synchronized (managedSettings) {
			Iterator<WeakReference<WebSettings>> it = managedSettings.iterator();
			while (it.hasNext()) {
				WebSettings s = it.next().get();
				if (s == null || s == settings) {
					it.remove();
				}
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (!DebugFlags.PREF_PRIVATE_MODE.equals(key) && !DebugFlags.PREF_NO_IMAGE.equals(key)) {
			return;
		}
		DebugFlags.privateMode = preferences.getBoolean(DebugFlags.PREF_PRIVATE_MODE, false);
		synchronized (managedSettings) {
			for (WeakReference<WebSettings> ref : managedSettings) {
				WebSettings settings = ref.get();
				if (settings != null) {
					syncSettings(settings);
				}
			}
		}
	}

	private void syncSettings(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setLoadsImagesAutomatically(!DebugFlags.isNoImageMode(context));
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
	}

	/** 免费Wi-Fi的自动查询开关（AppUpdateHelper.autoQueryWifi） */
	public boolean isFreeWifiEnabled() {
		return prefs().getBoolean(PREF_FREE_WIFI, true);
	}

	public void setFreeWifiEnabled(boolean enabled) {
		prefs().edit().putBoolean(PREF_FREE_WIFI, enabled).commit();
	}
}
