/*
 * Free Wi-Fi query states; their ordinals travel in intents, so the order of constants matters.
 */
package com.syrilin.module.freewifi;

public enum FreeWifiState {
    WIFI_CONNECTED, CONNECT_NOT_OPEN, QUERY_WIFI,

    QUERY_SUCCESS, NO_FREE_WIFI, FREE_WIFI_APP_INSTALLED
}
