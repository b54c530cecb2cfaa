package com.elbebex.wifilocating.sdk.service;

/**
 * A party that WifiService keeps while it works for it (WifiService.addServiceCallback).
 */
public interface ServiceCallback {
}
