/*
 * Applies a redirect lookup result. An http-prefixed URL replaces the current playlist item's URL
 * and restarts playback through play(). A null result or any other string shows the play-error
 * dialog with the checker's original error type.
 */
package com.norrario.player.ui;

import io.vov.vitamio.utils.Log;

class RedirectUrlUpdater implements Runnable{
    final RedirectUrlChecker redirectTask;
    final String redirectUrl;

    RedirectUrlUpdater(RedirectUrlChecker redirectTask, String redirectUrl) {
        this.redirectTask = redirectTask;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void run() {
        if (redirectUrl != null && redirectUrl.startsWith("http")) {
            Log.d(redirectTask.activity.TAG, "checkRedirectUrl : " + redirectUrl);
            redirectTask.activity.playList.getCurrentItem().setUrl(redirectUrl);
            redirectTask.activity.playList.play();
        } else {
            redirectTask.activity.showPlayErrorAlertDialog(redirectTask.errorType);
        }
    }
}
