package com.syrilin.module.home.indexpage.widget;

import android.view.View;

import com.syrilin.module.home.indexpage.model.NavSite;
import com.daohangforwifibrowser.R;

/**
 * 头条新闻底部按钮：带上按钮站点的链接和标题，按普通导航项处理点击
 */
class NavButtonClickListener implements View.OnClickListener {
    final TopNewsLayout layout;
    final NavSite site;

    NavButtonClickListener(TopNewsLayout layout, NavSite site) {
        this.layout = layout;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        v.setTag(R.id.website_nav_url, site.u);
        v.setTag(R.id.website_nav_title, site.t);
        if (layout.eventListener != null) {
            layout.eventListener.onClick(v);
        }
    }
}
