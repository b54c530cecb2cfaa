/*
 * Stores the running Application in a static field at onCreate, so static helpers can return its
 * context and resources, and registers itself as a network-change listener at the same time. Each
 * change whose new type is Wi-Fi starts the Vitamio core initialisation task, whose result is
 * ignored. The static accessors need onCreate to have run first, because before that instance is
 * null.
 */
package com.norrario.player;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.norrario.player.task.NetworkUtils;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.Vitamio.InitPlayerCallback;

/**
 * 播放器Application类
 */
public class PlayerApplication extends Application implements NetChangeListener,
		InitPlayerCallback {
	private static PlayerApplication instance;
	public static final String TAG = "PlayerApplication";

	/**
	 * 静态方法-获取不会逃逸的Application Context
	 * 
	 * @see {@link Application#getApplicationContext()}
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}

	/**
	 * 静态方法-获取Application对象
	 */
	public static PlayerApplication getInstance() {
		return instance;
	}

	public static void initVitamioCore(InitPlayerCallback callback) {
		// Initialises only when a network is available and its type is Wi-Fi; otherwise it returns
		// without using callback.
		if (NetworkUtils.isNetworkAvailable(instance)) {
			int type = NetworkUtils.getNetworkType(instance);
			if (type == ConnectivityManager.TYPE_WIFI)
				Vitamio.initVitamioCoreTask(instance, callback);
		}
	}

	public static void registerNetEventListener(NetChangeListener listerner) {
		NetBroadcastReceiver.mListeners.add(listerner);
	}

	public static void unregisterNetEvent(NetChangeListener listerner) {
		// contains followed by remove deletes only the first equal entry, so a listener added
		// twice keeps one registration.
		if (NetBroadcastReceiver.mListeners.contains(listerner))
			NetBroadcastReceiver.mListeners.remove(listerner);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerNetEventListener(this);
	}

	@Override
	public void onNetChange(int lastNetType, int netType) {
		if (netType == ConnectivityManager.TYPE_WIFI) {
			// WIFI已连接，则进行初始化
			PlayerApplication.initVitamioCore(this);
		}
	}

	@Override
	public void onResult(boolean result) {
		// Do Nothing
	}
}
