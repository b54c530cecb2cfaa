/*
 * Application object that records the start time, publishes itself as a static instance, sets up
 * cookies and browser settings, registers push only in the main process, and initialises
 * statistics. It also caches three lazily derived values: the screen density, a database helper
 * and an app state from a native check. Each is computed on first use and reused afterwards.
 */
package com.syrilin;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.CookieSyncManager;

import com.syrilin.module.news.SQLHelper;
import com.syrilin.module.setting.BrowserSettingsManager;
import com.pelvivia.log.Statistics;
import com.norrario.player.PlayerApplication;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class DaohangApplication extends PlayerApplication {

    /**
     * Static, so the flag set by the home activity is the same for every caller; setHomeOpen and
     * getIsHomeOpen are instance methods over it.
     */
    private static boolean homeOpen = false;

    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    static {
        System.loadLibrary("2345_daohang");
    }

    /**
     * 0 means not yet read. getScreenScale fills it from the display density, for example 2.0 on a
     * 320 dpi screen.
     */
    private static float screenScale = 0; // 当前屏幕缩放比率
    public static long startTime = 0;
    /**
     * 当前APP的状态，-1表示尚未获取
     **/
    private int appState = -1;
    private SQLHelper sqlHelper;
    public String TAG = DaohangApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the home activity's onStart can measure launch time from this point.
        startTime = System.currentTimeMillis();
        // Assigned before BrowserSettingsManager.init, which receives it through getApplication.
        instance = this;
        CookieSyncManager.createInstance(this);
        // 初始化网页的设置
        BrowserSettingsManager.init(DaohangApplication.getApplication());
        // Push registration runs only in the process named after the package, not in the app's
        // other processes.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        Logger.setLogger(this, new PushLogger(this));
        getState();
        Statistics.init(this);
        Statistics.setLogEnabled(false);
    }

    private static DaohangApplication instance = null;

    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Only the entry with this pid and the package name returns true; any other process
        // returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }

        }
        return false;
    }

    public static DaohangApplication getApplication() {
        return instance;
    }

    public static float getScreenScale() {
        if (screenScale != 0) {
            return screenScale;
        } else {
            DisplayMetrics metrics = getAppContext().getResources()
                    .getDisplayMetrics();
            screenScale = metrics.density;
            return screenScale;
        }
    }

    public boolean getIsHomeOpen() {
        return homeOpen;
    }

    public void setHomeOpen(final boolean open) {
        homeOpen = open;
    }

    public SQLHelper getSQLHelper() {
        if (sqlHelper == null)
            sqlHelper = new SQLHelper(instance);
        return sqlHelper;
    }

    /**
     * 获取当前APP的状态
     */
    public int getState() {
        // -1 marks the state as not yet fetched, so the native check runs once and later calls
        // return the cached value.
        if (-1 == appState) {
            appState = jniCheckAPP(this);
        }
        return appState;
    }

    native int jniCheckAPP(Context context);

}
