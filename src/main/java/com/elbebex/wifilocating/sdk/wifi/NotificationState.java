package com.elbebex.wifilocating.sdk.wifi;

/**
 * The states of the hotspot notification (WifiNotification.setState). An available hotspot is one
 * not connected yet, and a connection that ended without success is a failed one.
 */
public final class NotificationState {
    public static final int NOT_CONNECT = 0;
    public static final int AVAILABLE = NOT_CONNECT;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CONNECT_FAILED = 3;
    public static final int DISCONNECTED = CONNECT_FAILED;

    private NotificationState() {
    }
}
