package com.syrilin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrilin.common.util.ActivityStack;
import com.syrilin.common.util.ApplicationUtils;

/**
 * Activity基类：记录到ActivityStack，保存日夜间状态
 */
public class BaseActivity extends Activity {

    /** 由子类在super.onCreate之前设置，表示子类自己处理状态栏 */
    protected boolean mIsCustomStatusBar = false;
    protected boolean isNight = false;
    /** 夜间模式的遮罩层 */
    protected View mNightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // 日夜间状态取自设置，子类创建界面时交给setNightMode
        isNight = ApplicationUtils.isReaderNightMode(this);
    }

    /** 回到已打开的界面时，设置若已改变则跟随 */
    @Override
    protected void onResume() {
        super.onResume();
        boolean night = ApplicationUtils.isReaderNightMode(this);
        if (night != isNight && this instanceof NightModeListener) {
            isNight = night;
            ((NightModeListener) this).setNightMode(night);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }
}
