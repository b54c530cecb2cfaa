package com.elbebex.wifilocating.sdk.wifi;

/**
 * Receives the non-null status passed to finish, on whichever thread called finish.
 */
abstract interface QueryCallback
{
  abstract void onResult(QueryResultStatus status);
}
