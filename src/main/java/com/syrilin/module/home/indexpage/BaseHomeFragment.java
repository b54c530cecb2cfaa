package com.syrilin.module.home.indexpage;

import com.syrilin.BaseFragment;

/**
 * 首页Tab的基类，保存当前日夜间模式，供创建视图时使用
 */
public abstract class BaseHomeFragment extends BaseFragment {

    protected boolean nightMode;

    @Override
    public void setNightMode(Boolean nightMode) {
        super.setNightMode(nightMode);
        this.nightMode = nightMode;
    }
}
