package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.model.UmengInfo;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.syrilin.module.home.indexpage.model.NavSiteWrapper;
import com.syrilin.module.home.indexpage.refresh.NavItemListener;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各栏目的基类：纵向排列，按行(宫格)显示站点，统一绑定点击事件与日夜间模式。
 * show 调用子类的 loadData 重建栏目，返回是否有内容显示。
 */
public class HomeBaseLayout extends LinearLayout implements NightModeListener {

    Context context;
    /** 图标边长(px) **/
    int iconSize;
    /** 图标底图，图片加载前显示 **/
    int itemBgRes;
    /** 图片加载结果为空时的默认图标 **/
    int defaultIconRes;
    boolean nightMode;
    NavItemListener eventListener;
    /** addSiteGrid 建出的站点项，夜间模式时统一换色 **/
    private ArrayList<TextView> siteViews = new ArrayList<TextView>();

    public HomeBaseLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.nav_icon_size);
        itemBgRes = R.drawable.rect_shape_8_corner;
        defaultIconRes = R.drawable.rect_shape_8_corner;
    }

    public void setEventListener(NavItemListener listener) {
        this.eventListener = listener;
    }

    /** 站点文字颜色，颜色为空或无法解析时用默认色 **/
    int getTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getResources().getColor(R.color.wbs_default_text);
    }

    /** 按钮文字颜色，颜色为空或无法解析时用 #333333 **/
    int parseTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getResources().getColor(R.color.color_333333);
    }

    /** 链接与标题放进tag，点击/长按/触摸交给 NavItemListener **/
    void bindSiteClick(TextView view, NavSite site, UmengInfo info) {
        view.setTag(info);
        view.setTag(R.id.website_nav_url, site.u);
        view.setTag(R.id.website_nav_title, site.t);
        if (eventListener != null) {
            view.setOnClickListener(eventListener);
            view.setOnLongClickListener(eventListener);
            view.setOnTouchListener(eventListener);
        }
    }

    void bindSite(TextView view, NavSite site, UmengInfo info) {
        view.setTag(R.id.website_nav_wid, site.id);
        bindSiteClick(view, site, info);
    }

    /**
     * 填充一个站点项。drawable 为空时只显示文字，否则作为上方图标底图，并加载 img 图标。
     */
    protected void fillSiteView(NavSite siteData, TextView siteView, boolean needUmengReport,
                                int textSize, String field, int drawablePadding, Drawable drawable,
                                int childIndex, int titleIndex) {
        if (siteData == null) {
            return;
        }
        siteView.setText(siteData.t);
        siteView.setTextSize(textSize);
        siteView.setTag(R.id.textColorTag, siteData.c);
        siteView.setTextColor(nightMode ? getResources().getColor(R.color.wbs_title_night_color)
                : getTextColor(siteData.c));
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            siteView.setCompoundDrawables(null, drawable, null, null);
            siteView.setCompoundDrawablePadding(drawablePadding);
            if (!TextUtils.isEmpty(siteData.img)) {
                loadIcon(siteView, siteData.img);
            }
        }
        bindSite(siteView, siteData, needUmengReport ? new UmengInfo(field, titleIndex, childIndex) : null);
    }

    /** 异步加载站点图标 **/
    protected void loadIcon(TextView siteView, String imageUrl) {
        ImageLoader.getInstance().loadInBackground("navsite", imageUrl, siteView, false,
                new HomeIconCallback(this, siteView));
    }

    /**
     * 每个子列表一行，每行 column 个等宽格子
     */
    void addSiteGrid(ArrayList<List<NavSite>> rows, boolean isNightMode, int column, int textSize,
                     String field) {
        this.nightMode = isNightMode;
        int padding = getResources().getDimensionPixelOffset(R.dimen.wbs_recommentpic_text_padding);
        int itemPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_9);
        for (int i = 0; i < rows.size(); i++) {
            List<NavSite> sites = rows.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < column; j++) {
                TextView siteView = new TextView(context);
                siteView.setGravity(Gravity.CENTER);
                siteView.setSingleLine(true);
                siteView.setEllipsize(TextUtils.TruncateAt.END);
                siteView.setPadding(0, itemPadding, 0, itemPadding);
                row.addView(siteView, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (j < sites.size()) {
                    Drawable drawable = itemBgRes != 0 ? getResources().getDrawable(itemBgRes) : null;
                    fillSiteView(sites.get(j), siteView, true, textSize, field, padding, drawable, j, i);
                    siteViews.add(siteView);
                }
            }
            addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        siteViews.clear();
    }

    /** 首次显示，由子类 loadData 完成 **/
    public boolean show(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        return loadData(fragment, bean, nightMode);
    }

    /** 用数据重建栏目，有内容时返回 true **/
    public boolean loadData(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        return false;
    }

    /** 每行column个显示wrapper的站点，没有站点时返回 false **/
    boolean showSites(NavSiteWrapper wrapper, boolean nightMode, int column, int textSize, String name) {
        if (wrapper == null || wrapper.data == null || wrapper.data.size() < 1) {
            return false;
        }
        removeAllViews();
        List<List<NavSite>> rows = IndexPageDataResolver.partition(wrapper.data, column);
        addSiteGrid(new ArrayList<List<NavSite>>(rows), nightMode, column, textSize, name);
        setNightMode(nightMode);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public void setNightMode(Boolean isNightMode) {
        nightMode = isNightMode;
        setBackgroundResource(isNightMode ? R.color.wbs_background_night_light : R.color.white);
        for (TextView siteView : siteViews) {
            siteView.setTextColor(isNightMode ? getResources().getColor(R.color.wbs_title_night_color)
                    : getTextColor((String) siteView.getTag(R.id.textColorTag)));
            siteView.setBackgroundResource(isNightMode ? R.drawable.website_item_night_bg
                    : R.drawable.website_item_bg);
        }
    }
}
