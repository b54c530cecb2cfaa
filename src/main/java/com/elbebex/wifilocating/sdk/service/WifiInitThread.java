package com.elbebex.wifilocating.sdk.service;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.util.SdkStatus;

/**
 * 描述: 初始化wifi时，异步初始化耗时任务
 */
final class WifiInitThread extends Thread {

    final WifiService service;
    final AccessPoint ap;

    WifiInitThread(WifiService service, AccessPoint ap) {
        this.service = service;
        this.ap = ap;
    }

    /**
     * Lazily attaches an SdkStatus before initialize(), so initialize always runs on an access
     * point that has a status. Runs off the calling thread because this work is slow.
     */
    @Override
    public final void run() {
        // 没有状态时先生成一个
        SdkStatus status;
        if (ap.getStatus() == null) {
            status = ConnectAnalyzer.createStatus();
            ap.setStatus(status);
        }
        ap.initialize();
    }
}
