/*
 * Empty ServiceCallback whose package-visible constructor ignores its byte argument.
 */
package com.elbebex.wifilocating.sdk.wifi;

import com.elbebex.wifilocating.sdk.service.ServiceCallback;

final class ServiceCallbackStub
        implements ServiceCallback {
    private ServiceCallbackStub() {
    }

    ServiceCallbackStub(byte b) {
        this();
    }
}
