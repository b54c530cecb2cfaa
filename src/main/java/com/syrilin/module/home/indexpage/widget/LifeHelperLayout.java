package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.model.NavBean;

/**
 * 生活助手栏目(lifetools)，带图标，每行4个
 */
public class LifeHelperLayout extends HomeBaseLayout {

    private static final int COLUMN = 4;

    public LifeHelperLayout(Context context) {
        super(context);
    }

    public LifeHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean loadData(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        return showSites(bean.lifetools, nightMode, COLUMN, 12, "lifetools");
    }
}
