/*
 * Applies index-page data on the handler's thread. Message 0 shows cached recommendations, message
 * 1 shows local content and two seconds later posts NavRefreshTask to request network data, and
 * message 2 applies the network result and resets the hourly refresh clock.
 */
package com.syrilin.module.home.indexpage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrilin.module.home.indexpage.model.NavBean;

import java.lang.ref.WeakReference;

/**
 * 数据更新刷新handler
 */
public class NavDataHandler extends Handler {

    /**
     * A weak reference lets the fragment be collected; messages that arrive after that are
     * dropped.
     */
    private WeakReference<IndexHomeFragment> fragmentRef;

    NavDataHandler(IndexHomeFragment fragment) {
        this.fragmentRef = new WeakReference<IndexHomeFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        IndexHomeFragment fragment = fragmentRef.get();
        NavBean bean = (NavBean) msg.obj;
        // Messages with a null obj are ignored.
        if (bean != null) {
            if (msg.what == 0) {
                //缓存数据渲染
                fragment.navView.showRecommend(bean);
            } else if (msg.what == 1) {
                Log.d("NavDataHandler","渲染本地数据，并获取网络数据");
                //本地数据渲染
                fragment.navBean = bean;
                fragment.navManager.setMergedBean(bean);
                fragment.navView.showContent(bean);
                // Because it is posted to this handler, the task runs on the same thread after the
                // delay.
                postDelayed(new NavRefreshTask(this, fragment, bean), 2 * 1000);
            }else if(msg.what ==2){
                Log.d("NavDataHandler","viewpager不在滑动，渲染网络数据");
                //网络数据渲染
                fragment.navBean = bean;
                fragment.navView.refreshRecommend(bean);
                fragment.lastRefreshTime = System.currentTimeMillis();
            }
            super.handleMessage(msg);
        }
    }
}
