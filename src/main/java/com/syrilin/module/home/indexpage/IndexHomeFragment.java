/*
 * Shows the home index page and drives its data loading across the fragment lifecycle. onAttach
 * creates the IndexPageDataResolver, onCreate gives it a NavDataHandler bound to this fragment,
 * and onCreateView builds the IndexPageController. onActivityCreated then starts NavLoadTask on a
 * worker thread, whose results use all three through the handler. The handler updates navBean and
 * lastRefreshTime, and onResume reloads once more than an hour has passed since onCreate or the
 * last network render.
 */
package com.syrilin.module.home.indexpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrilin.common.util.LogUtils;
import com.syrilin.common.util.TrackingUtils;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.refresh.IndexPageController;
import com.daohangforwifibrowser.R;

/**
 * 首页主页面
 */
public class IndexHomeFragment extends BaseHomeFragment {
    /** tag **/
    private static final String TAG = "IndexHomeFragment";

    /** 判断是否destroy **/
    private boolean destroyed = false;

    // 缓存bean 主要显示bean
    NavBean navBean;

    //跟新上次时间
    long lastRefreshTime = 0;

    public IndexHomeFragment() {
        LogUtils.log(TAG, "create construct");
    }

    public static IndexHomeFragment newInstance() {
        return new IndexHomeFragment();
    }

    // 主要的数据管理类
    public IndexPageDataResolver navManager;

    // 主要显示的页面
    IndexPageController navView;

    // handle 主要用于更新 navbean
    private NavDataHandler handler;

    /** 加载本地计划数据 **/
    private void loadNavData() {
        new Thread(new NavLoadTask(this)).start();
    }

    /** getter **/
    public IndexPageController getNavView() {
        return navView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public NavDataHandler getHandler() {
        return handler;
    }



    /**
     * 生命周期
     **/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNavData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        navManager = new IndexPageDataResolver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the clock here means the first hourly reload in onResume is counted from
        // creation.
        lastRefreshTime = System.currentTimeMillis();
        handler = new NavDataHandler(this);
        // navManager must already exist from onAttach; NavLoadTask posts cached data through the
        // handler set here.
        navManager.setHandler(handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_page, container, false);
        // 初始化控件
        navView = new IndexPageController(this, view, nightMode);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This flag is set only here; isDestroyed exposes it to other classes.
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after more than 3,600,000 ms, for example when resuming 61 minutes after
        // the last refresh. It passes navBean, which may still be null if loading has not
        // finished.
        if (System.currentTimeMillis() - lastRefreshTime > 3600 * 1000) {
            navManager.loadData(this, navBean);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void setNightMode(Boolean nightMode) {
        this.nightMode = nightMode;
        // navView is null before onCreateView, so the mode is only stored here and the controller
        // receives it when it is created.
        if (navView != null) {
            navView.setNightMode(nightMode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log(TAG, "setUserVisibleHint");
        if (isVisibleToUser) {
            TrackingUtils.reportEvent("home_pages");
        }
    }
}
