package com.elbebex.wifilocating.sdk.api.model;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

import org.json.JSONObject;

/**
 * A reply of the Wi-Fi key service read with org.json: retCd ("0" is success, "" when missing) and
 * sn, the keys it hands the device.
 */
public class StateJSON extends DefaultJsonResponseModel {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void parseJson(JSONObject json) {
        setRetCd(json.optString("retCd"));
        sn = json.optString("sn");
    }
}
