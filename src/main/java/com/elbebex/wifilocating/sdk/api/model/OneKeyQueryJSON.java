package com.elbebex.wifilocating.sdk.api.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The reply to a one-key query: the known access points by BSSID, each with its fields.
 */
public final class OneKeyQueryJSON extends StateJSON {
    private final Map<String, Map<String, String>> aps = new HashMap<String, Map<String, String>>();

    public Map<String, Map<String, String>> getAps() {
        return aps;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject list = json.optJSONObject("aps");
        for (Iterator<String> it = list == null ? null : list.keys(); it != null && it.hasNext(); ) {
            String bssid = it.next();
            JSONObject ap = list.optJSONObject(bssid);
            Map<String, String> fields = new HashMap<String, String>();
            for (Iterator<String> names = ap == null ? null : ap.keys(); names != null && names.hasNext(); ) {
                String name = names.next();
                fields.put(name, ap.optString(name));
            }
            aps.put(bssid, fields);
        }
    }
}
