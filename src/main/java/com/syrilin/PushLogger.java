/*
 * Routes push SDK log text to Android debug logging under the application's TAG; the overload that
 * takes a Throwable discards everything.
 */
package com.syrilin;

import android.util.Log;

/**
 * 小米推送自定义异步输出日志对象
 *
 */
class PushLogger implements com.xiaomi.channel.commonutils.logger.LoggerInterface {

    final DaohangApplication application;

    PushLogger(DaohangApplication app){application=app;}

    @Override
    public void log(String content, Throwable t) {}

    @Override
    public void log(String content) {
        Log.d(application.TAG, content);
    }
}
