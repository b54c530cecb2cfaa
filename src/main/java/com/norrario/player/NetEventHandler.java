/*
 * Runs on the looper given at construction. For each message it calls onNetChange on every
 * listener in the receiver's static list, passing arg1 as the previous type and arg2 as the
 * current one.
 */
package com.norrario.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NetEventHandler extends Handler {
	final NetBroadcastReceiver receiver;

	NetEventHandler(NetBroadcastReceiver r, Looper looper) {
		super(looper);
		receiver = r;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 通知网络变化监听接口
		if (receiver.mListeners.size() > 0) {// 判断是否有注册监听
			for (NetChangeListener list : receiver.mListeners) {
				list.onNetChange(msg.arg1, msg.arg2);
			}
		}
	}
}
