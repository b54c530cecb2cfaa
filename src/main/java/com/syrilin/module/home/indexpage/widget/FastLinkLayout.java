package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.model.NavBean;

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
        return showSites(bean.fastlink, nightMode, COLUMN, 12, "fastlink");
    }
}
