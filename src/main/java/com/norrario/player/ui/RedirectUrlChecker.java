/*
 * Runnable that asks NetworkUtils for the redirect target of a playback URL and posts a
 * RedirectUrlUpdater with the result to the activity's handler. The errorType is carried along so
 * the updater can report the original failure if no usable redirect is found.
 */
package com.norrario.player.ui;

import com.norrario.player.task.NetworkUtils;

/**
 * 视频播放URL地址重定向检测器
 */
class RedirectUrlChecker implements Runnable {
    final PlayerBaseActivity activity;
    final String url;
    final int errorType;

    /**
     * @param activity  当前Activity
     * @param url       重定向检测URL地址
     * @param errorType 错误类型
     */
    RedirectUrlChecker(PlayerBaseActivity activity, String url, int errorType) {
        this.activity = activity;
        this.url = url;
        this.errorType = errorType;
    }

    /**
     * 获取重定向后的地址，并交由主线程处理
     */
    @Override
    public void run() {
        String redirectUrl = null;
        try {
            // Any exception leaves redirectUrl null, which the updater treats as a failure.
            redirectUrl = NetworkUtils.getRedirectUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is posted only while the static activity instance is non-null; otherwise it
        // is dropped.
        if (PlayerBaseActivity.instance != null) {
            activity.handler.post(new RedirectUrlUpdater(this, redirectUrl));
        }
    }
}
