/*
 * Query result listener that ignores the access point list and only formats the result status into
 * a message.
 */
package com.elbebex.wifilocating.sdk.wifi;

import java.util.List;

final class LoggingQueryListener
        implements QueryListener {
    @Override
    public final void onResult(QueryResultStatus queryStatus,
                               List<Ap> apList) {
        new StringBuilder("query result:").append(queryStatus);
    }
}
