package com.syrilin;

import android.support.v4.app.Fragment;

/**
 * 首页各Tab页面的基类，DaoHangActivity切换日夜间模式时统一回调setNightMode
 */
public class BaseFragment extends Fragment implements NightModeListener {

    protected boolean isNight = false;

    @Override
    public void setNightMode(Boolean isNight) {
        this.isNight = isNight;
    }
}
