/*
 * Runs on a worker thread started by IndexHomeFragment. It reads cached recommendations and sends
 * them as message 0 through navManager's handler, then resolves local data, so the cache is shown
 * before local content.
 */
package com.syrilin.module.home.indexpage;

import android.os.Message;

import com.syrilin.DaohangApplication;

/**
 * 先读取缓存数据并显示，再解析本地数据
 */
class NavLoadTask implements Runnable {

    final IndexHomeFragment fragment;

    NavLoadTask(IndexHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navBean = fragment.navManager.loadCachedRecommend();
        if (fragment.navBean != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = fragment.navBean;
            //通知自处理
            fragment.navManager.getHandler().sendMessage(msg);
        }
        fragment.navManager.resolveLocalData(DaohangApplication.getAppContext());
    }
}
