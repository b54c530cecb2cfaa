/*
 * Handles clicks on views inside the access-point list, reading and changing the shared state of
 * the WiFiMasterSDKManager it was built with. A click on the connect button clears the connecting
 * flag of the previous selection, selects the access point at the clicked position and starts an
 * auto-connect to it. It then logs a statistics event chosen by the button's current label. A
 * click on the download view marks the download as user-started and notified, and broadcasts a
 * download request to the host's own package.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elbebex.wifilocating.sdk.api.model.OnActionClickListener;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.elbebex.wifilocating.sdk.util.ResourceUtils;

final class ActionClickListener
        implements OnActionClickListener {
    final WiFiMasterSDKManager manager;

    ActionClickListener(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onClick(View parentView, View view,
                              int position) {
        // Both ids are looked up by name on each click; a view that matches neither id does
        // nothing.
        if (view.getId() == ResourceUtils.getViewId(manager.context, "btn_connect")) {
            if (manager.selectedAccessPoint != null) {
                manager.selectedAccessPoint.setConnecting(false);
            }

            // A missing list or an out-of-range position leaves nothing selected, so no connect
            // starts and no event is logged.
            if (manager.accessPoints != null
                    && position < manager.accessPoints.size()) {
                manager.selectedAccessPoint = (AccessPoint) manager.accessPoints.get(
                        position);
            } else {
                manager.selectedAccessPoint = null;
            }

            if (manager.selectedAccessPoint != null) {
                manager.startWifiMasterKeyAutoConnect(
                        manager.selectedAccessPoint);
                Button button = (Button) view;
                if (manager.context.getString(
                        ResourceUtils.getStringId(manager.context, "connect_for_free"))
                        .equals(button.getText())) {
                    manager.statistics.onEvent("UD0001_SDK");
                } else if (manager.context.getString(
                        ResourceUtils.getStringId(manager.context, "retry"))
                        .equals(button.getText())) {
                    manager.statistics.onEvent("UD0002_SDK");
                }
            }
        } else if (view.getId() == ResourceUtils.getViewId(manager.context, "download")) {
            WifiService.downloadByUser = true;
            WifiService.notifyDownload = true;
            Intent intent = new Intent("com.elbebex.wifi.sdk.DOWNLOAD");
            intent.putExtra("pkg_name", manager.context.getPackageName());
            intent.setPackage(manager.context.getPackageName());
            manager.context.sendBroadcast(intent);
            manager.statistics.onEvent("UD0005_SDK");
        }
    }
}
