package com.elbebex.wifilocating.sdk.service;

import android.content.Intent;

/**
 * 描述: WifiEvent事件分发线程
 */
final class EventDispatchTask implements Runnable {
    final WifiServiceHandler handler;
    final Intent intent;

    EventDispatchTask(WifiServiceHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    /**
     * The service handles the intent before any listener sees it.
     */
    @Override
    public final void run() {
        handler.service.processEvent(intent);

        // The size check skips taking the lock when nobody is registered.
        if (WifiService.listeners.size() > 0) {//有监听者，则通知
            WifiService.listenerLock.lock();
            try {
                for (WifiEventListener listener : WifiService.listeners) {
                    listener.handleEvent(intent);
                }
            } finally {
                WifiService.listenerLock.unlock();
            }
        }
    }
}
