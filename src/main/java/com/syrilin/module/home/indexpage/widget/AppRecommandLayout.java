/*
 * Builds the app-recommend block as a vertical stack: an optional grid of picture sites with a
 * download badge on each icon, a horizontal line, then rows of five text sites separated by more
 * lines. loadData clears and rebuilds everything on each call and records the created text views,
 * lines and dividers in lists. setNightMode walks those lists to recolor the views, so a theme
 * switch needs no rebuild.
 */
package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.model.UmengInfo;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.IndexPageDataResolver;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.syrilin.module.home.indexpage.model.NavSiteWrapper;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

public class AppRecommandLayout extends HomeBaseLayout {

    /**
     * Pixel size of the badge square, read from dimen_15; fillSiteView insets the badge by
     * iconSize minus this value.
     */
    int inset;
    /**
     * Download badge; loadData assigns it just before addSiteGrid, and fillSiteView layers it over
     * each icon background.
     */
    Drawable iconDrawable;
    private NavHorizontaLine topLine;
    /**
     * Every line added by the current load, topLine included, kept so setNightMode can recolor it.
     */
    private ArrayList<NavHorizontaLine> lines = new ArrayList();
    private ArrayList<View> dividers = new ArrayList();
    /**
     * All five text views of every inflated row, including slots left empty when a row has fewer
     * than five sites.
     */
    private ArrayList<TextView> textViews = new ArrayList();

    public AppRecommandLayout(Context context) {
        super(context);
        initDimens();
    }

    public AppRecommandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    /**
     * Both constructors call this, so the inherited background and icon size fields are set before
     * any load.
     */
    private void initDimens() {
        itemBgRes = R.drawable.rect_shape_8_corner;
        iconSize = (int) this.context.getResources().getDimension(R.dimen.dimen_51);
        inset = (int) this.context.getResources().getDimension(R.dimen.dimen_15);
    }

    /**
     * Text and stored color are set only for a non-empty title, but the click is bound for any
     * non-null site. The color string is kept under textColorTag so setNightMode can restore it in
     * day mode.
     */
    private void bindSiteView(int titleIndex, int childIndex, TextView textView, NavSite siteData) {
        if (siteData != null) {
            String title = siteData.t;
            String color = siteData.c;
            if (!TextUtils.isEmpty(title)) {
                textView.setText("" + title);
                textView.setTextColor(getTextColor(color));
                textView.setTag(R.id.textColorTag, color);
            }
            bindSiteClick(textView, siteData, new UmengInfo("apprecommend", titleIndex, childIndex));
        }
    }

    private void addSiteRows(NavSiteWrapper siteWrapper, int column, boolean isNightMode) {
        // Each chunk becomes one inflated row; the row layout has exactly five text slots, so
        // column cannot exceed five.
        List<List<NavSite>> chunk = IndexPageDataResolver.partition(siteWrapper.data, column);
        if (chunk != null && chunk.size() > 0) {
            int chunkSize = chunk.size();
            for (int i = 0; i < chunkSize; i++) {
                List<NavSite> rowChunk = chunk.get(i);
                View rootView = LayoutInflater.from(this.context).inflate(R.layout.indexpage_apprecommend, null);
                TextView siteText0 = (TextView) rootView.findViewById(R.id.layout_hot_item0);
                TextView siteText1 = (TextView) rootView.findViewById(R.id.layout_hot_item1);
                TextView siteText2 = (TextView) rootView.findViewById(R.id.layout_hot_item2);
                TextView siteText3 = (TextView) rootView.findViewById(R.id.layout_hot_item3);
                TextView siteText4 = (TextView) rootView.findViewById(R.id.layout_hot_item4);
                // Dividers and text views are collected for every row, filled or not, so theme
                // switches reach them all.
                dividers.add(rootView.findViewById(R.id.line1));
                dividers.add(rootView.findViewById(R.id.line2));
                dividers.add(rootView.findViewById(R.id.line3));
                dividers.add(rootView.findViewById(R.id.line4));
                ArrayList<TextView> textViewList = new ArrayList();
                textViewList.add(siteText0);
                textViewList.add(siteText1);
                textViewList.add(siteText2);
                textViewList.add(siteText3);
                textViewList.add(siteText4);

                textViews.addAll(textViewList);

                if (rowChunk != null && rowChunk.size() > 0) {
                    // Capped by column so a longer chunk cannot index past the slots. For 7 sites
                    // with column 5, row 0 fills slots 0 to 4 and row 1 fills slots 0 and 1,
                    // leaving 2 to 4 blank.
                    int childSize = Math.min(rowChunk.size(), column);
                    for (int j = 0; j < childSize; j++) {
                        bindSiteView(i, j, textViewList.get(j), rowChunk.get(j));
                    }
                }

                addView(rootView);
                // Lines go only between rows: 3 rows get 2 lines, and a single row gets none.
                if (i != chunkSize - 1) {
                    NavHorizontaLine navHorizontaLine = new NavHorizontaLine(this.context);
                    navHorizontaLine.setNightMode(isNightMode);
                    addView(navHorizontaLine);
                    lines.add(navHorizontaLine);
                }
            }
        }
    }

    /**
     * Builds one picture-site cell: an icon background with the download badge layered on it above
     * the text, the site title, and tags for URL, title and id. A null site leaves the view
     * untouched.
     */
    @Override
    protected void fillSiteView(NavSite siteData, TextView siteView, boolean needUmengReport,
                                int textSize, String field, int drawablePadding, Drawable drawable, int childIndex, int titleIndex) {
        if (siteData != null) {
            bindSiteClick(siteView, siteData, new UmengInfo(field, childIndex, titleIndex));
            Drawable rectDrawable = getResources().getDrawable(itemBgRes);
            rectDrawable.setBounds(0, 0, iconSize, iconSize);
            // Download badge drawn over the top-right corner of the icon background
            Drawable[] drawableArr = new Drawable[]{rectDrawable, iconDrawable};
            LayerDrawable iconShapeDrawable = new LayerDrawable(drawableArr);
            iconShapeDrawable.setLayerInset(0, 0, 0, 0, 0);
            // Layer 1 sits in the top-right corner. With iconSize 51 and inset 15 pixels, its left
            // edge is at 36, right at 50, top at 1 and bottom at 15, a 14-pixel square.
            iconShapeDrawable.setLayerInset(1, iconSize - inset, 1, 1, iconSize - inset);
            iconShapeDrawable.setBounds(0, 0, iconSize, iconSize);
            siteView.setCompoundDrawables(null, iconShapeDrawable, null, null);
            siteView.setCompoundDrawablePadding(drawablePadding);
            // Without an img URL no load is started, and the cell keeps the drawable set above.
            if (!TextUtils.isEmpty(siteData.img)) {
                String imageUrl = siteData.img;
                ImageLoader.getInstance().loadInBackground("navsite", imageUrl, siteView, false, new AppIconCallback(this, siteView, drawablePadding));
            }
            siteView.setText(siteData.t);
            siteView.setTag(R.id.textColorTag, siteData.c);
            siteView.setTextSize(textSize);
            siteView.setTag(siteData);
            siteView.setTag(R.id.website_nav_url, siteData.u);
            siteView.setTag(R.id.website_nav_title, siteData.t);
            siteView.setTag(R.id.website_nav_wid, siteData.id);
            if (!TextUtils.isEmpty(siteData.c)) {
                try {
                    // Color.parseColor throws on a string it cannot read; the catch keeps the
                    // cell's previous color.
                    siteView.setTextColor(Color.parseColor(siteData.c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // website_nav_wid first holds the site id, but any non-null field overwrites it, so
            // the id survives only when field is null.
            if (field != null) {
                siteView.setTag(R.id.website_nav_wid, field);
            }
        }
    }

    /**
     * Returns false, leaving the current views untouched, only when both the picture and text
     * lists are missing or empty; otherwise it rebuilds the block and makes it visible. The third
     * argument is used as the night mode flag throughout.
     */
    public boolean loadData(IndexHomeFragment indexHomeFragment, NavBean data, boolean pageNewsMode) {
        if (data.apprecommendpic == null || data.apprecommendpic.data == null || data.apprecommendpic.data.size() < 1) {
            if (data.apprecommend == null || data.apprecommend.data == null || data.apprecommend.data.size() < 1) {
                return false;
            }
        }
        setOrientation(LinearLayout.VERTICAL);
        // Views and tracking lists are cleared together, so repeated loads neither stack rows nor
        // recolor detached views.
        removeAllViews();

        textViews.clear();
        lines.clear();
        dividers.clear();

        if (data.apprecommendpic != null && data.apprecommendpic.data != null && data.apprecommendpic.data.size() > 0) {
            // Split the picture sites into rows of five
            ArrayList<List<NavSite>> arrayList = new ArrayList();
            int dataSize = data.apprecommendpic.data.size();
            int i = 0;
            while (i < dataSize) {
                // The end index is clamped by dataSize: 12 sites give rows [0,5), [5,10) and
                // [10,12).
                arrayList.add(data.apprecommendpic.data.subList(i, Math.min(dataSize, i + 5)));
                i += 5;
            }
            Resources resources = getResources();
            int iconRes = R.drawable.content_download_ico;
            iconDrawable = resources.getDrawable(iconRes);

            addSiteGrid(arrayList, pageNewsMode, 5, 12, "apprecommendpic");
        }
        // topLine is added even without a picture grid, so a text-only block starts with a line.
        topLine = new NavHorizontaLine(this.context);
        topLine.setNightMode(pageNewsMode);
        addView(topLine);

        lines.add(topLine);

        if (data.apprecommend != null) {
            addSiteRows(data.apprecommend, 5, pageNewsMode);
        }
        setNightMode(pageNewsMode);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public void setNightMode(Boolean isNightMode) {
        super.setNightMode(isNightMode);
        nightMode = isNightMode;
        setBackgroundResource(isNightMode ? R.color.wbs_background_night_light : R.color.white);
        for (TextView textView : textViews) {
            // Night mode uses one fixed color for every text. Day mode converts a stored
            // textColorTag through getTextColor; untagged slots, such as empty ones or sites with
            // an empty title, get the default text color.
            textView.setTextColor(isNightMode ? getResources().getColor(R.color.wbs_title_night_color) : textView.getTag(R.id.textColorTag) != null ? getTextColor((String) textView.getTag(R.id.textColorTag)) : getResources().getColor(R.color.wbs_default_text));
            textView.setBackgroundResource(isNightMode ? R.drawable.website_item_night_bg : R.drawable.website_item_bg);
        }
        for (NavHorizontaLine horizontaLine : lines) {
            horizontaLine.setNightMode(isNightMode);
        }
        for (View view : dividers) {
            view.setBackgroundColor(getResources().getColor(isNightMode ? R.color.website_base_line_night : R.color.website_base_line));
        }
    }
}
