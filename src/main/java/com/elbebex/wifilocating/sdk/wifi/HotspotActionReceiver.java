package com.elbebex.wifilocating.sdk.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elbebex.wifilocating.sdk.service.WifiService;

/**
 * The broadcasts of the SDK's notifications and list (registered in the manifest): MANAGE_HOTSPOT
 * goes to the manager like its other broadcasts (WifiStateChangeTask); this app's own
 * CONNECT_FREE_HOTSPOT connects to its ssid, and DOWNLOAD downloads the full app unless that runs
 * or is done.
 */
public final class HotspotActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WiFiMasterSDKManager manager = WiFiMasterSDKManager.getInstance(context);
        String action = intent.getAction();
        if ("com.elbebex.wifi.sdk.MANAGE_HOTSPOT".equals(action)) {
            manager.handler.post(new WifiStateChangeTask(manager, intent));
        } else if (!manager.isSelfBroadcast(intent)) {
            return;
        } else if ("com.elbebex.wifi.sdk.CONNECT_FREE_HOTSPOT".equals(action)) {
            manager.connectFreeHotspot(intent.getStringExtra("ssid"));
        } else if ("com.elbebex.wifi.sdk.DOWNLOAD".equals(action)
                && !WifiService.isDownloading() && !WifiService.isDownloaded()) {
            WifiService.downloading = true;
            new AppDownloadTask(context, WifiService.notifyDownload ? DownloadNotification.getInstance(context) : null)
                    .start();
        }
    }
}
