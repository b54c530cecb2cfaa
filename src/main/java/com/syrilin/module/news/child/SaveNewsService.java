package com.syrilin.module.news.child;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面退出时启动：把已读新闻的id存起来，清掉内存中的记录，然后结束自己
 */
public class SaveNewsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NewsReadStore store = NewsReadManager.getInstance();
		store.save(this);
		store.clear();
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
