package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrilin.NightModeListener;
import com.daohangforwifibrowser.R;

/**
 * 栏目内的一像素横向分隔线
 */
public class NavHorizontaLine extends View implements NightModeListener {

    public NavHorizontaLine(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setNightMode(false);
    }

    @Override
    public void setNightMode(Boolean isNight) {
        setBackgroundColor(getResources().getColor(
                isNight ? R.color.website_base_line_night : R.color.website_base_line));
    }
}
