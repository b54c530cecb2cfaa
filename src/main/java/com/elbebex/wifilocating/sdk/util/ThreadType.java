package com.elbebex.wifilocating.sdk.util;

/**
 * The SDK's background threads, one each: stat_db writes and uploads the statistics log.
 */
public enum ThreadType {
    stat_db
}
