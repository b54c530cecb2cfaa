/*
 * Auto-connect result listener that ignores the access point and only formats the result status
 * into a message.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class LoggingAutoConnectListener
        implements AutoConnectListener {
    @Override
    public final void onResult(AutoConnectResultStatus autoConnectStatus,
                               Ap wifimasterKey) {
        new StringBuilder("connect result:").append(autoConnectStatus);
    }
}
