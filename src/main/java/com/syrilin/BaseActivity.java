package com.syrilin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrilin.common.util.ActivityStack;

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }
}
