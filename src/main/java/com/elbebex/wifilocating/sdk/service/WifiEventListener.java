package com.elbebex.wifilocating.sdk.service;

import android.content.Intent;

/**
 * 描述: Wifi事件的处理监听器，处理分发的事件以及离开wifi区域时的通知
 */
public interface WifiEventListener {
    /**
     * Called from EventDispatchTask for every dispatched event, while WifiService.listenerLock is
     * held, after the service has processed the event itself.
     */
    void handleEvent(Intent intent);

    /**
     * Called from the handler's message 10 once hasLeftArea reports true for the tracked SSID,
     * with WifiService.listenerLock held.
     */
    void leaveFreeWifiArea();
}
