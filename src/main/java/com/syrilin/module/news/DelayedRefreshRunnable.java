/*
 * When run, blocks its thread for five seconds, then sends message 1 to the fragment's handler to
 * request a top-news refresh; an interrupt skips the message.
 */
package com.syrilin.module.news;

/**
 * 延迟刷新线程
 */
class DelayedRefreshRunnable implements Runnable {
    final NewsMainFragment fragment;

    DelayedRefreshRunnable(NewsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000L);
            this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(1));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
