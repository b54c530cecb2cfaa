package com.elbebex.wifilocating.sdk.wifi;

import java.util.List;

final class ManagerQueryCallback
        implements QueryCallback {
    final WiFiMasterSDKManager manager;

    ManagerQueryCallback(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    /**
     * Forwards the status with the access points found and stops periodic scanning. The tip
     * dialog is shown only on success.
     */
    @Override
    public final void onResult(QueryResultStatus status, List<Ap> aps) {
        manager.queryListener.onResult(status, aps);
        manager.scanHandler.resetScan();
        if (status == QueryResultStatus.Success) {
            manager.showFreeWifiTipDialog();
        }
    }
}
