package com.elbebex.wifilocating.sdk.wifi;

import java.util.List;

/**
 * Receives the non-null status passed to finish and the access points found, on whichever thread
 * called finish.
 */
abstract interface QueryCallback
{
  abstract void onResult(QueryResultStatus status, List<Ap> aps);
}
