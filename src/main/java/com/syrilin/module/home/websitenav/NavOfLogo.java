package com.syrilin.module.home.websitenav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.daohangforwifibrowser.R;

/**
 * 首页头部logo行(应用图标+名称+菜单按钮nav_menu)。布局中没有子View时由 init 建立。
 */
public class NavOfLogo extends LinearLayout implements NightModeListener {

    private TextView titleView;
    private TextView menuView;

    public NavOfLogo(Context context) {
        super(context);
    }

    public NavOfLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(boolean night) {
        if (getChildCount() == 0) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_9);
            setPadding(padding, padding, padding, padding);
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(R.drawable.ic_launcher);
            addView(logo);
            titleView = new TextView(getContext());
            titleView.setText(R.string.app_name);
            titleView.setPadding(padding, 0, 0, 0);
            addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            menuView = new TextView(getContext());
            menuView.setId(R.id.nav_menu);
            menuView.setText(R.string.nav_menu);
            addView(menuView);
        }
        setNightMode(night);
    }

    @Override
    public void setNightMode(Boolean isNight) {
        setBackgroundResource(isNight ? R.color.wbs_tab_bg_night : R.color.nav_head_bg);
        int textColor = getResources().getColor(isNight ? R.color.wbs_title_night_color : R.color.white);
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        if (menuView != null) {
            menuView.setTextColor(textColor);
            menuView.setCompoundDrawablesWithIntrinsicBounds(
                    isNight ? R.drawable.navbar_menu_night_normal : R.drawable.navbar_menu_normal, 0, 0, 0);
        }
    }

    /** 头部没有需要暂停的刷新任务 **/
    public void onPause() {
    }
}
