package com.elbebex.wifilocating.sdk.api.model;

import org.json.JSONObject;

/**
 * The reply to a device registration.
 */
public final class InitDevJSON extends StateJSON {
    private String dhid;

    public String getDhid() {
        return dhid;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        dhid = json.optString("dhid");
    }
}
