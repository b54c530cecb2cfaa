package com.fenrovio.wifikey.wifilocating;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.elbebex.wifilocating.config.SdkConfig;
import com.fenrovio.wifikey.wifilocating.remote.initdev.InitDevStore;

/**
 * The device as the Wi-Fi key service knows it: its context and network, the dhid it is registered
 * under (kept in SdkConfig) and the keys of its requests (InitDevStore).
 */
public final class DeviceInfo {
	private static DeviceInfo instance;
	private final Context context;
	private final InitDevStore initDevStore;

	private DeviceInfo(Context context) {
		this.context = context;
		this.initDevStore = new InitDevStore(context.getSharedPreferences("wifi_sdk", Context.MODE_PRIVATE));
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The instance made by a caller with a context, or null before that.
	 */
	public static DeviceInfo getInstance() {
		return instance;
	}

	public DeviceInfo getErrorHandler() {
		return this;
	}

	public void onNativeLibraryLoadFailed() {
		Log.e("DeviceInfo", "native library wifi_core could not be loaded");
	}

	public Context getContext() {
		return context;
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	private boolean isConnected(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public SdkConfig getDhidStore() {
		return SdkConfig.getInstance(context);
	}

	public InitDevStore getInitDevStore() {
		return initDevStore;
	}

	/** The key and IV of what the service encrypts for this device: its ak and ai. */
	public CipherConfig getCipherConfig() {
		return new CipherConfig(initDevStore.getAk(), initDevStore.getAi());
	}

	public static final class CipherConfig {
		private final String key;
		private final String iv;

		CipherConfig(String key, String iv) {
			this.key = key;
			this.iv = iv;
		}

		public String getKey() {
			return key;
		}

		public String getIv() {
			return iv;
		}
	}

	public int getVersionCode() {
		return SdkConfig.getInstance(context).getAppVersionCode();
	}
}
