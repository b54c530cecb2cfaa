package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syrilin.NightModeListener;
import com.daohangforwifibrowser.R;

/**
 * 首页文字广告位。show 只按当前模式刷新外观；没有内容时不显示。
 */
public class TextAdertiseLayout extends LinearLayout implements NightModeListener {

    public TextAdertiseLayout(Context context) {
        super(context);
    }

    public TextAdertiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean nightMode) {
        setNightMode(nightMode);
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setNightMode(Boolean isNight) {
        setBackgroundResource(isNight ? R.color.wbs_background_night_light : R.color.white);
    }
}
