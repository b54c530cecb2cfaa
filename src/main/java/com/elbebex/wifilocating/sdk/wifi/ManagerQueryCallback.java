package com.elbebex.wifilocating.sdk.wifi;

final class ManagerQueryCallback
        implements QueryCallback {
    final WiFiMasterSDKManager manager;

    ManagerQueryCallback(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    /**
     * Forwards the status with a null list and stops periodic scanning. The tip dialog is shown
     * only on success.
     */
    @Override
    public final void onResult(QueryResultStatus status) {
        manager.queryListener.onResult(status, null);
        manager.scanHandler.resetScan();
        if (status == QueryResultStatus.Success) {
            manager.showFreeWifiTipDialog();
        }
    }
}
