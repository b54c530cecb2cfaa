package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSiteWrapper;

/**
 * 文字链接栏目(热门新闻/生活资讯/娱乐收听)，每行4个链接，数据由 setSiteWrapper 设置
 */
public class SitesUrlLayout extends HomeBaseLayout {

    private static final int COLUMN = 4;

    private NavSiteWrapper siteWrapper;
    /** 统计用的栏目名 **/
    private String wrapperName;

    public SitesUrlLayout(Context context) {
        super(context);
        itemBgRes = 0;
    }

    public SitesUrlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemBgRes = 0;
    }

    public void setWrapperName(String wrapperName) {
        this.wrapperName = wrapperName;
    }

    public void setSiteWrapper(NavSiteWrapper siteWrapper) {
        this.siteWrapper = siteWrapper;
    }

    @Override
    public boolean loadData(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        return showSites(siteWrapper, nightMode, COLUMN, 15, wrapperName);
    }
}
