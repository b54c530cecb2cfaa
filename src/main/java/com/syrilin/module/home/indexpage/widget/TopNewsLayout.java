/*
 * Shows the hot-news card: one title row per site in the first group, then up to two buttons and
 * their dividers from an inflated bottom layout. bindNews clears and rebuilds everything;
 * updateNews rebinds the existing rows and buttons in place when their counts still match, and
 * otherwise falls back to bindNews. showNextSiteGroup refills the same rows from the following
 * groups. titleViews, buttons and dividers record the built views so setNightMode can restyle
 * them, and every bind ends with setNightMode.
 */
package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.common.model.UmengInfo;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.HeadNews;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

public class TopNewsLayout extends HomeBaseLayout {
    /**
     * Attached title rows in display order; row i shows item i of the current group.
     */
    private ArrayList<TextView> titleViews = new ArrayList<TextView>(5);
    /**
     * Bound bottom buttons, at most two; updateNews refreshes in place only when their count
     * equals the new button list.
     */
    private ArrayList<Button> buttons = new ArrayList<Button>();
    /**
     * Divider views from the bottom layout, recoloured by setNightMode.
     */
    private ArrayList<View> dividers = new ArrayList<View>();
    /**
     * Group that showNextSiteGroup shows next; it is 1 right after a build, because group 0 is
     * already on screen.
     */
    private int pageIndex;
    private List<List<NavSite>> siteGroups;
    /**
     * Last mode applied, reused when rows are refilled and when updateNews rebuilds.
     */
    private boolean nightMode;
    /**
     * Fragment from the last bindNews, handed back to bindNews when updateNews must rebuild.
     */
    IndexHomeFragment fragment;

    public TopNewsLayout(Context context) {
        super(context);
    }

    public TopNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders a detached view into a bitmap drawable. Measuring with UNSPECIFIED lets the view
     * take its natural size from its background, and layout must come before buildDrawingCache
     * because the cache is drawn at the laid-out size.
     */
    private Drawable snapshotToDrawable(View v) {
        v.setDrawingCacheEnabled(true);
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();

        Bitmap snapshot = v.getDrawingCache();

        return new BitmapDrawable(getResources(), snapshot);
    }

    /**
     * Fills the rows from group pageIndex, then advances pageIndex, wrapping to 0 after the last
     * group: with 3 groups the order is 0, 1, 2, 0. titleViews.get(i) needs the group to be no
     * larger than titleViews; rows beyond a shorter group are hidden.
     */
    final void showNextSiteGroup() {
        // When pageIndex is past the end or the group is empty nothing is refilled, but pageIndex
        // still advances below.
        if (this.siteGroups.size() > this.pageIndex && this.siteGroups.get(this.pageIndex).size() > 0) {
            for (int i = 0; i < this.titleViews.size(); i++) {
                this.titleViews.get(i).setVisibility(i < this.siteGroups.get(this.pageIndex).size() ? View.VISIBLE : View.GONE);
            }
            for (int i = 0; i < this.siteGroups.get(this.pageIndex).size(); i++) {
                NavSite s = this.siteGroups.get(this.pageIndex).get(i);
                TextView title = this.titleViews.get(i);
                title.setText(s.t);
                title.setTag(R.id.textColorTag, s.c);
                // Night mode ignores the item's colour. By day a tag that is null or cannot be
                // parsed falls back to the default colour.
                title.setTextColor(nightMode ? getResources().getColor(
                        R.color.wbs_title_night_color) : getTextColor((String) title.getTag(R.id.textColorTag)));
                // pageIndex here is still the group being shown, so the tracking info gets the
                // group index and the row position.
                bindSite(title, s, new UmengInfo("hotnews", pageIndex, i));
            }
        }
        if (this.pageIndex == this.siteGroups.size() - 1) {
            this.pageIndex = 0;
        } else {
            this.pageIndex++;
        }
    }

    /**
     * Applies the item's parsed colour whatever the mode, so callers run setNightMode afterwards;
     * the raw colour stays in a tag so day mode can restore it.
     */
    private void bindButton(Button b, NavSite s) {
        b.setText(s.t);
        b.setTextColor(this.parseTextColor(s.c));
        b.setTag(R.id.textColorTag, s.c);
        b.setOnClickListener(new NavButtonClickListener(this, s));
    }

    /**
     * Creates views only for group 0, all sharing one dot drawable; later groups reuse these rows
     * through showNextSiteGroup.
     */
    private void buildTopNews(HeadNews news) {
        if (news.data == null || news.data.size() == 0) {
            return;
        }
        this.siteGroups = IndexPageDataResolver.partition(news.data, 5);
        if (this.siteGroups.size() > 0 && this.siteGroups.get(0).size() > 0) {
            int left = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            int top = getResources().getDimensionPixelOffset(R.dimen.dimen_9);
            int height = getResources().getDimensionPixelOffset(R.dimen.dimen_30);
            int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_9);

            View dot = new View(this.context);
            dot.setBackgroundResource(R.drawable.rect_shape);
            Drawable dotDrawable = this.snapshotToDrawable(dot);

            for (int i = 0; i < this.siteGroups.get(0).size(); i++) {
                NavSite site = this.siteGroups.get(0).get(i);
                TextView tv = new TextView(this.context);
                tv.setId(R.id.nav_topnews_item);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
                _lp.leftMargin = left;
                _lp.rightMargin = left;

                // The first row gets the top margin and the last the bottom margin; with a single
                // row only the top margin is set, because i == 0 is tested first.
                if (i == 0) {
                    _lp.topMargin = top;
                } else if (i == this.siteGroups.get(0).size() - 1) {
                    _lp.bottomMargin = top;
                }
                tv.setLayoutParams(_lp);

                tv.setText(site.t);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTag(R.id.textColorTag, site.c);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
                tv.setBackgroundResource(R.drawable.nav_item_bg);
                tv.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
                tv.setCompoundDrawablePadding(padding);

                bindSite(tv, site, new UmengInfo("hotnews", pageIndex, i));
                this.addView(tv);
                this.titleViews.add(tv);
            }

            // Marks group 0 as shown, so the first showNextSiteGroup call moves on to group 1.
            this.pageIndex++;

        }
    }

    /**
     * Because a root is passed, inflate attaches the bottom bar to this layout and returns this
     * layout, so the lookups search the whole card. A first entry shows btn0 with view_layout and
     * nav_bottom_line1, a second also shows btn1 and view0, and any further entries are ignored.
     */
    private void buildBottomButtons(HeadNews news) {
        if (news.btn == null || news.btn.size() == 0) {
            return;
        }

        View layout = LayoutInflater.from(this.context).inflate(R.layout.indexpage_news_bottom_layout,
                this);
        Button btn0 = (Button) layout.findViewById(R.id.nav_bottom_btn0);
        View view = layout.findViewById(R.id.view0);

        Button btn1 = (Button) layout.findViewById(R.id.nav_bottom_btn1);

        // All three dividers are tracked even while hidden, so setNightMode recolours them whether
        // or not a second button appears.
        this.dividers.add(view);
        this.dividers.add(layout.findViewById(R.id.nav_bottom_line));
        this.dividers.add(layout.findViewById(R.id.nav_bottom_line1));

        if (news.btn.size() > 0) {
            layout.findViewById(R.id.view_layout).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.nav_bottom_line1).setVisibility(View.VISIBLE);
            btn0.setVisibility(View.VISIBLE);
            this.bindButton(btn0, news.btn.get(0));
            this.buttons.add(btn0);
        }

        if (news.btn.size() > 1) {
            view.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.VISIBLE);
            this.bindButton(btn1, news.btn.get(1));
            this.buttons.add(btn1);
        }
    }

    public void updateNews(NavBean bean) {
        HeadNews news = bean.hotnews;
        if (news == null || news.data == null || news.data.size() < 1) {
            return;
        }

        // 视图已建好且按钮数一致时只刷新内容，否则重建视图和数据
        if (news.data != null && news.data.size() > 0 && titleViews.size() == 5 && news.btn != null
                && news.btn.size() > 0 && news.btn.size() == buttons.size() && isShown()) {
            LogUtils.log("wb", "头条新闻只更新内容....");
            this.siteGroups = IndexPageDataResolver.partition(news.data, 5);
            // Resetting to 0 makes showNextSiteGroup put group 0 in the rows and leave pageIndex
            // at 1, as after a full build.
            pageIndex = 0;
            showNextSiteGroup();
            for (int i = 0; i < news.btn.size(); i++) {
                bindButton(buttons.get(i), news.btn.get(i));
            }
            // Re-applies the current mode because bindButton always sets the day colour.
            setNightMode(nightMode);
        } else {
            LogUtils.log("wb", "头条新闻更新view和数据....");
            bindNews(fragment, bean, nightMode);
        }
    }

    /**
     * Returns false without touching the views when there are no news items; otherwise rebuilds
     * and returns true. The title and button lists are cleared before building so they hold only
     * the new views, and the mode is applied after building so the new views get it.
     */
    public boolean bindNews(IndexHomeFragment fragment, NavBean bean, boolean nightMode) {
        HeadNews news = bean.hotnews;
        if (news == null || news.data == null || news.data.size() < 1) {
            return false;
        }
        this.fragment = fragment;
        this.nightMode = nightMode;

        this.removeAllViews();
        this.titleViews.clear();
        this.buttons.clear();
        this.pageIndex = 0;
        this.buildTopNews(news);
        this.buildBottomButtons(news);

        setNightMode(nightMode);
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void setNightMode(Boolean nightMode) {
        super.setNightMode(nightMode);
        this.nightMode = nightMode;
        this.setBackgroundResource(nightMode.booleanValue() ? R.drawable.wbs_item_background_night
                : R.drawable.wbs_content_noline_bg);
        for (TextView tv : this.titleViews) {
            tv.setTextColor(nightMode.booleanValue() ? getResources().getColor(R.color.wbs_title_night_color)
                    : getTextColor((String) tv.getTag(R.id.textColorTag)));
            tv.setBackgroundResource(nightMode.booleanValue() ? R.drawable.website_item_night_bg : R.drawable.website_item_bg);
        }

        for (Button b : this.buttons) {
            b.setTextColor(nightMode.booleanValue() ? getResources().getColor(
                    R.color.wbs_title_night_color) : parseTextColor((String) b.getTag(R.id.textColorTag)));
            b.setBackgroundResource(nightMode.booleanValue() ? R.drawable.website_item_night_bg : R.drawable.website_item_bg);
        }

        for (View view : dividers) {
            view.setBackgroundColor(getResources().getColor(
                    nightMode.booleanValue() ? R.color.website_base_line_night : R.color.website_base_line));
        }
    }
}
