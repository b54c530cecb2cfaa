package com.elbebex.wifilocating.sdk.api.model;

/**
 * The reply to an event-log upload: retCd alone.
 */
public final class ReportEventLogJSON extends StateJSON {
}
