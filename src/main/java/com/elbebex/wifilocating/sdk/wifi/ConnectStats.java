package com.elbebex.wifilocating.sdk.wifi;

import android.util.SparseArray;

/**
 * The manager's connect statistics: how many connects to each network (by its id) succeeded and
 * failed.
 */
final class ConnectStats {
    private final SparseArray<int[]> counts = new SparseArray<int[]>();

    final synchronized void record(int networkId, boolean success) {
        int[] count = counts.get(networkId);
        if (count == null) {
            count = new int[2];
            counts.put(networkId, count);
        }
        count[success ? 0 : 1]++;
    }
}
