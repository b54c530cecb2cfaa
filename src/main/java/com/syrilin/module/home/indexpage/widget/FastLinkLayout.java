package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷链接栏目(fastlink)，带图标，每行5个
 */
public class FastLinkLayout extends HomeBaseLayout {

    private static final int COLUMN = 5;

    public FastLinkLayout(Context context) {
        super(context);
    }

    public FastLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadIcon(TextView siteView, String imageUrl) {
        ImageLoader.getInstance().loadInBackground("navsite", imageUrl, siteView, false,
                new FastLinkIconCallback(this, siteView));
    }

    @Override
    public boolean loadData(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        if (bean.fastlink == null || bean.fastlink.data == null || bean.fastlink.data.size() < 1) {
            return false;
        }
        removeAllViews();
        List<List<NavSite>> rows = IndexPageDataResolver.partition(bean.fastlink.data, COLUMN);
        addSiteGrid(new ArrayList<List<NavSite>>(rows), nightMode, COLUMN, 12, "fastlink");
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
