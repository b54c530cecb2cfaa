package com.elbebex.wifilocating.sdk.service;

import com.elbebex.wifilocating.sdk.wifi.ConnectStateListener;
import com.elbebex.wifilocating.sdk.wifi.NotificationState;

/**
 * 描述: Wifi连接切换的回调函数，处理连接状态切换时的通知
 */
final class WifiConnectCallback implements ConnectStateListener {

    final WifiService service;

    WifiConnectCallback(WifiService service) {
        this.service = service;
    }


    /**
     * Both the success and failure paths cancel the connect timeout first, so a late timeout
     * cannot override the reported result. WifiService.currentAp must already be set (message 6
     * sets it), because its bssid is used as the cache key.
     */
    @Override
    public final void onConnectSuccess() {
        WifiService.cancelTimeout(service.connectTimeout);
        service.apCache.setConnected(WifiService.currentAp.bssid, true);
        if (service.notifier != null) {
            if (WifiService.freeWifiSdk != null && WifiService.freeWifiSdk.isNb_switch()) {
                // 显示已连接通知
                service.notifier.setAccessPoint(WifiService.currentAp);
                service.notifier.setState(NotificationState.CONNECTED);
            }
        }

        // 连接成功后，根据配置触发分享
        if (WifiService.freeWifiSdk != null && WifiService.freeWifiSdk.isSd_switch()
                && !WifiService.isSharing() && WifiService.canShare()) {
            // Both share flags are reset before message 8 posts, so the new ShareTask never sees
            // the answer from an earlier share.
            WifiService.shareAccepted = false;
            WifiService.shareCanceled = false;
            service.handler.obtainMessage(8).sendToTarget();
        }
    }

    @Override
    public final void onConnectStart() {
        //连接中
        if (service.notifier != null) {
            if (WifiService.freeWifiSdk != null && WifiService.freeWifiSdk.isNb_switch()) {
                // 显示连接中通知
                service.notifier.setState(NotificationState.CONNECTING);
            }
        }
    }

    /**
     * Marks currentAp as not connected in the cache. The error code is not used.
     */
    @Override
    public final void onConnectFailed(int code) {
        //连接失败
        WifiService.cancelTimeout(service.connectTimeout);
        service.apCache.setConnected(WifiService.currentAp.bssid, false);
        if (service.notifier != null) {
            if (WifiService.freeWifiSdk != null && WifiService.freeWifiSdk.isNb_switch()) {
                // 显示未连接通知
                service.notifier.setState(NotificationState.DISCONNECTED);
            }
        }
    }
}
