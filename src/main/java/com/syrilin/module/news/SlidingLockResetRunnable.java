/*
 * When run, clears the sliding layout's scrollLocked flag so its scrolling is no longer locked.
 */
package com.syrilin.module.news;

/**
 * 解除滑动锁定
 */
class SlidingLockResetRunnable implements Runnable {
    final NewsSlidingLayout layout;

    SlidingLockResetRunnable(NewsSlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run(){
        this.layout.scrollLocked = false;
    }
}
