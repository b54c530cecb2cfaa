package com.elbebex.wifilocating.sdk.wifi;

import java.util.List;

/**
 * Hears how a query ended and, on success, the free access points it found.
 */
public interface QueryListener {
    void onResult(QueryResultStatus status, List<Ap> aps);
}
