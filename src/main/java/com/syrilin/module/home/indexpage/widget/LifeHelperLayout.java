package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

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
        if (bean.lifetools == null || bean.lifetools.data == null || bean.lifetools.data.size() < 1) {
            return false;
        }
        removeAllViews();
        List<List<NavSite>> rows = IndexPageDataResolver.partition(bean.lifetools.data, COLUMN);
        addSiteGrid(new ArrayList<List<NavSite>>(rows), nightMode, COLUMN, 12, "lifetools");
        setNightMode(nightMode);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public void setNightMode(Boolean isNightMode) {
        super.setNightMode(isNightMode);
        setBackgroundResource(isNightMode ? R.color.wbs_background_night_light : R.color.white);
    }
}
