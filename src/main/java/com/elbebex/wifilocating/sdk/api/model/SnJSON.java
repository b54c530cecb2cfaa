package com.elbebex.wifilocating.sdk.api.model;

import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;

import org.json.JSONObject;

/**
 * The keys a reply's sn hands the device (SnRes), read with org.json.
 */
public final class SnJSON extends SnRes {

    public void parseJson(JSONObject json) {
        setAk(json.optString("ak"));
        setAi(json.optString("ai"));
        setMk(json.optString("mk"));
    }
}
