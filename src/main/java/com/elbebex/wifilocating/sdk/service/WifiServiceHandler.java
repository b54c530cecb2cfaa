package com.elbebex.wifilocating.sdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.wifi.OneKeyQuery;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.OneKeyQueryResponseBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.wifi.NotificationState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述: WifiService运行核心消息处理
 */
final class WifiServiceHandler extends Handler {

    /**
     * Message codes: 0 checks the current link, 2 runs checkConnect, 1 requests config, 3 enables
     * WLAN and scans, 4 filters candidates, 5 queries directly, 6 notifies, 8 starts sharing, 10
     * checks whether the user has left the area.
     */
    final WifiService service;

    public WifiServiceHandler(WifiService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * 一键查询
     */
    private void queryNearbyAps() {
        // Every scanned access point is sent, not just the filtered candidates.
        List<ApInfo> aps = new ArrayList<ApInfo>();
        for (AccessPoint accessPoint : service.accessPoints) {
            ApInfo apInfo = new ApInfo(accessPoint.ssid, accessPoint.bssid);// ssid,bssid
            aps.add(apInfo);
        }

        // The result is returned directly, so the handler's looper waits for this query to finish.
        OneKeyQueryResponseBean aqRespBean = OneKeyQuery.queryOneKey(aps, DeviceInfo.getInstance(service.getApplicationContext()));

        if (OneKeyQuery.isSuccess(aqRespBean)) {// 一键查询json是否有效
            Map<String, Map<String, String>> apsResponse = aqRespBean
                    .getAps();

            if (apsResponse.keySet().size() > 0) {
                for (Iterator it = apsResponse.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    // Keys not yet cached get an empty placeholder Ap; existing entries are left
                    // unchanged.
                    if (!service.apCache.containsBssid(key)) {
                        QueryApJSON.Ap ap = new QueryApJSON.Ap();
                        service.apCache.put(key, ap);
                    }
                }
            }

            service.saveApCache();
        }

        // This runs whether or not the query was valid, so message 6 always follows a query.
        service.updateAvailableList();
        obtainMessage(6).sendToTarget();
    }

    /**
     * 消息处理核心
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 已接入wifi则结束，否则检查连接
            case 0:
                // When WLAN is already connected, no query or notification is needed.
                if (service.networkMonitor.isWifiConnected()) {// 当前是否接入wifi
                    WifiService.stopChecking();
                } else {// 没有接入wifi
                    obtainMessage(2).sendToTarget();
                }
                break;
            // 请求SDK配置
            case 1:
                QueryApi.queryApPwd(service, service.wifiConnector, SdkConfig.getInstance(service), service.configHandler);
                break;
            // 检查通过后请求配置
            case 2:
                if (service.checkConnect()) {
                    obtainMessage(1).sendToTarget();
                } else {
                    WifiService.stopChecking();
                }
                break;
            // 是否已经打开WLAN
            case 3:
                // Polls up to 10 times, 500 ms apart, which blocks the looper for at most about 5
                // seconds. An interrupt only skips one sleep and polling continues.
                if (!service.wifiManager.isWifiEnabled()) {// 没有打开
                    int retryTimes = 0;
                    while (!service.wifiManager.isWifiEnabled()) {
                        if (retryTimes++ >= 10) {
                            break;
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            new StringBuilder("Error while waiting for openning wifi:").append(e.getMessage());
                        }
                    }
                }
                // The state is checked again after the loop, because the loop also ends when it
                // runs out of retries.
                if (!service.wifiManager.isWifiEnabled()) {// 打开超时
                    WifiService.stopChecking();
                } else {// 开启成功
                    service.onWifiEnabled();
                    service.scanner.startScan();
                }
                break;
            // 判断附近是否有可用的wifi
            case 4:
                service.candidateAps.clear();
                for (AccessPoint accessPoint : service.accessPoints) {
                    // Open networks (security 0) and excluded ones are never candidates.
                    if (!service.apFilter.isExcluded(accessPoint) // 被排除的不显示
                            && accessPoint.type != 0) {
                        service.candidateAps.add(accessPoint);
                    }
                }
                new StringBuilder("MSG_CHECK_HAS_AVAILABLE_WIFI_NEARBY").append(service.candidateAps.size());
                if (service.candidateAps.size() > 0) {
                    queryNearbyAps();
                } else {
                    obtainMessage(6).sendToTarget();
                }
                break;
            // 一键查询
            case 5:
                queryNearbyAps();
                break;
            case 6:// 通知栏显示可连接的wifi
                new StringBuilder("MSG_SHOW_AVAILABLE_WIFI_FOR_CONNECT").append(service.availableAps.size());

                if (service.wifiConnector.isConnected()) {// 已连接，不显示
                    WifiService.stopChecking();
                } else {
                    // The notification needs at least two available APs; with one or none,
                    // checking stops. The first AP becomes currentAp, which the connect callbacks
                    // later use.
                    if (service.availableAps.size() > 1) {// 显示一键连接
                        if (service.notifier != null) {
                            if (WifiService.freeWifiSdk.isNb_switch()) {
                                service.notifier.setAccessPoint(service.availableAps.get(0));
                                WifiService.currentAp = service.availableAps.get(0);

                                // 显示可连接wifi
                                service.notifier.setState(NotificationState.AVAILABLE);
                                service.statistics.onEvent("SN0000_SDK");
                            }
                        }
                    } else {
                        WifiService.stopChecking();
                    }
                }
                break;
            // 启动分享任务
            case 8:
                // Any running share task is cancelled first, so only one runs at a time.
                if (service.shareTask != null) {
                    service.shareTask.cancel(true);
                }
                service.shareTask = new ShareTask(service, (byte) 0);
                service.shareTask.execute();
                break;
            case 10:
                // With no listeners, the message is dropped and no retry is scheduled.
                if (WifiService.listeners.size() > 0) {
                    //处理离开wifi区域消息
                    service.leaveCheckCount++;//最多5次
                    String ssid = (String) msg.obj;
                    boolean left = service.hasLeftArea(ssid);
                    new StringBuilder("MSG_WHAT_CHECKOUT_LEAVE_AREA:").append(ssid)
                            .append(";left:").append(left);
                    if (left) {
                        WifiService.listenerLock.lock();
                        try {
                            for (WifiEventListener listener : WifiService.listeners) {
                                listener.leaveFreeWifiArea();
                            }
                        } finally {
                            WifiService.listenerLock.unlock();
                        }
                    } else {
                        if (service.leaveCheckCount < 5) {
                            Message message = obtainMessage(10, ssid);
                            sendMessageDelayed(message, 2000);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
