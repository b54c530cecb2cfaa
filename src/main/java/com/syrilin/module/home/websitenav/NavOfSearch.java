package com.syrilin.module.home.websitenav;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.LocalBaiduSearchActivity;
import com.syrilin.NightModeListener;
import com.daohangforwifibrowser.R;

/**
 * 首页搜索栏，点击打开本地搜索页。布局中没有子View时由 init 建立提示文字。
 */
public class NavOfSearch extends LinearLayout implements NightModeListener, View.OnClickListener {

    private Activity activity;
    private TextView hintView;

    public NavOfSearch(Context context) {
        super(context);
    }

    public NavOfSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, boolean night) {
        this.activity = activity;
        if (getChildCount() == 0) {
            int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_9);
            setPadding(padding, padding, padding, padding);
            hintView = new TextView(getContext());
            hintView.setText(R.string.nav_search_hint);
            hintView.setGravity(Gravity.CENTER_VERTICAL);
            hintView.setPadding(padding, padding, padding, padding);
            addView(hintView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        setOnClickListener(this);
        setNightMode(night);
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, LocalBaiduSearchActivity.class));
        }
    }

    @Override
    public void setNightMode(Boolean isNight) {
        setBackgroundResource(isNight ? R.color.wbs_tab_bg_night : R.color.nav_head_bg);
        if (hintView != null) {
            hintView.setBackgroundResource(isNight ? R.color.wbs_background_night_light : R.color.white);
            hintView.setTextColor(getResources().getColor(
                    isNight ? R.color.wbs_title_night_color : R.color.wbs_default_text));
        }
    }
}
