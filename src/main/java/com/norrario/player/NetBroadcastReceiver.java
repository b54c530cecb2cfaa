/*
 * Turns connectivity broadcasts into (previous, current) network-type pairs and hands them to a
 * main-looper handler. That handler calls every listener in the shared static list on the main
 * thread, after onReceive returns. The current type is -1 when there is no active network or it is
 * unavailable.
 */
package com.norrario.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;

/**
 * 捕捉网络变化,并通知已注册的监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
	// 网络类型
	private int lastNetType = -100;

	/**
	 * Static, so it is shared by every receiver instance and is changed through
	 * PlayerApplication's register and unregister methods.
	 */
	public static ArrayList<NetChangeListener> mListeners = new ArrayList<NetChangeListener>();
	private final Handler handler = new NetEventHandler(this,
			Looper.getMainLooper());

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果相等的话就说明网络状态发生了变化
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 获得网络连接服务
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();

			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				Log.e("NetBroadcastReceiver - %s",
						"onReceive - " + mNetworkInfo.getTypeName());
				// arg1 carries the previous type, which is -100 before this instance has forwarded
				// anything. For example, going from no network to Wi-Fi sends arg1 -1 and arg2
				// TYPE_WIFI.
				handler.sendMessage(handler.obtainMessage(0, lastNetType,
						mNetworkInfo.getType()));
				lastNetType = mNetworkInfo.getType();
			} else {
				Log.e("NetBroadcastReceiver - %s", "onReceive - 网络不可用");
				handler.sendMessage(handler.obtainMessage(0, lastNetType, -1));
				lastNetType = -1;
			}
		}
	}
}
