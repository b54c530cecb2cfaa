package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部推荐：图标网站(recommendpic，每行5个)在上，文字推荐网站(recommend，每行4个)在下
 */
public class RecommendSitesLayout extends HomeBaseLayout {

    private IndexHomeFragment fragment;
    private NavHorizontaLine line;

    public RecommendSitesLayout(Context context) {
        super(context);
    }

    public RecommendSitesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 只有图标网站带图标 **/
    @Override
    protected void fillSiteView(NavSite siteData, TextView siteView, boolean needUmengReport,
                                int textSize, String field, int drawablePadding, Drawable drawable,
                                int childIndex, int titleIndex) {
        super.fillSiteView(siteData, siteView, needUmengReport, textSize, field, drawablePadding,
                "recommendpic".equals(field) ? drawable : null, childIndex, titleIndex);
    }

    @Override
    protected void loadIcon(TextView siteView, String imageUrl) {
        ImageLoader.getInstance().loadInBackground("navsite", imageUrl, siteView, false,
                new RecommendIconCallback(this, iconSize, siteView));
    }

    @Override
    public boolean loadData(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        this.fragment = fragment;
        boolean hasPic = bean.recommendpic != null && bean.recommendpic.data != null
                && bean.recommendpic.data.size() > 0;
        boolean hasText = bean.recommend != null && bean.recommend.data != null
                && bean.recommend.data.size() > 0;
        if (!hasPic && !hasText) {
            return false;
        }
        removeAllViews();
        line = null;
        if (hasPic) {
            List<List<NavSite>> rows = IndexPageDataResolver.partition(bean.recommendpic.data, 5);
            addSiteGrid(new ArrayList<List<NavSite>>(rows), nightMode, 5, 12, "recommendpic");
        }
        if (hasPic && hasText) {
            line = new NavHorizontaLine(context);
            addView(line);
        }
        if (hasText) {
            List<List<NavSite>> rows = IndexPageDataResolver.partition(bean.recommend.data, 4);
            addSiteGrid(new ArrayList<List<NavSite>>(rows), nightMode, 4, 15, "recommend");
        }
        setNightMode(nightMode);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        return true;
    }

    /** 用新数据重建 **/
    public void refresh(NavBean bean) {
        loadData(fragment, bean, nightMode);
    }

    @Override
    public void setNightMode(Boolean isNightMode) {
        super.setNightMode(isNightMode);
        if (line != null) {
            line.setNightMode(isNightMode);
        }
    }
}
