/*
 * Runs the navigation activity's startup work and writes its results straight into that activity's
 * fields. It reads and then clears the first-open-browser flag, and reads the first-navigation
 * flag. Both flags decide whether shortcuts are created. Night mode is forced off when the
 * first-open-browser flag was set; otherwise the stored night setting is written back as it was.
 * It then starts the player and the update checks, and schedules a delayed video config fetch.
 */
package com.syrilin;

import android.preference.PreferenceManager;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.AppUpdateHelper;
import com.syrilin.module.video.VideoConfigManager;
import com.umeng.update.UmengUpdateAgent;

/**
 * 程序启动时需要执行的操作task
 */
class DaoHangStartupTask implements Runnable {
    final DaoHangActivity activity;

    DaoHangStartupTask(DaoHangActivity ctx) { activity = ctx; }

        @Override
        public void run() {
            activity.isAppBootedFirstTimeSinceSessionStart = ApplicationUtils
                    .isFirstOpenDefaultBrowser(activity,
                            PreferenceManager
                                    .getDefaultSharedPreferences(activity));

            // Runs after the read above, so isAppBootedFirstTimeSinceSessionStart keeps the value
            // from before this call.
            ApplicationUtils
                    .clearFirstOpenDefaultBrowser(
                            activity,
                            PreferenceManager
                                    .getDefaultSharedPreferences(activity));

            // The shortcut and night-mode steps below depend on this value and the one read above,
            // so both reads must come first.
            activity.firstLaunch = ApplicationUtils
                    .isFirstOpenDefaultDaohang(
                            activity.activityInstance,
                            PreferenceManager
                                    .getDefaultSharedPreferences(activity.activityInstance));
            // 创建桌面快捷图标
            ApplicationUtils.createShortcutsIfNeeded(activity,
                    activity.isAppBootedFirstTimeSinceSessionStart,
                    activity.firstLaunch);
            // 日夜间是用户的设置：本版本首次启动时为日间，以后保持
            ApplicationUtils
                    .setReaderNightMode(
                            activity.activityInstance,
                            !activity.isAppBootedFirstTimeSinceSessionStart
                                    && ApplicationUtils.isReaderNightMode(activity));

            activity.initPlayer();

            // The helper is kept on the activity so other code can reach it; checkUpdate and
            // autoQueryWifi are both called on this same instance.
            activity.taskManager = AppUpdateHelper
                    .getInstance(activity.getApplicationContext());
            activity.taskManager.checkUpdate();
            activity.taskManager.autoQueryWifi();
            // 友盟检测更新
            UmengUpdateAgent
                    .update(DaohangApplication.getAppContext());
            // Passing null leaves the update agent with no listener after update has been started.
            UmengUpdateAgent.setUpdateListener(null);
            // The delay argument is 5 * 1000 = 5000.
            VideoConfigManager.fetchConfigDelayed(activity, 5 * 1000);
        }
    }
