package com.elbebex.wifilocating.sdk.api.model;

import org.json.JSONObject;

/**
 * The reply to the SDK's config request: config.free_wifi_sdk holds the switches of the free Wi-Fi
 * features (dn: the check for free hotspots nearby, nb: the notification, sd: share and download).
 */
public final class SdkConfigJSON extends StateJSON {
    private Config config = new Config(null);

    public Config getConfig() {
        return config;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        config = new Config(json.optJSONObject("config"));
    }

    public static final class Config {
        private final FreeWifiSdk free_wifi_sdk;

        Config(JSONObject json) {
            JSONObject sdk = json == null ? null : json.optJSONObject("free_wifi_sdk");
            free_wifi_sdk = sdk == null ? null : new FreeWifiSdk(sdk);
        }

        /** Null when the reply has no free_wifi_sdk. */
        public FreeWifiSdk getFree_wifi_sdk() {
            return free_wifi_sdk;
        }
    }

    public static final class FreeWifiSdk {
        private final boolean dn_switch;
        private final boolean nb_switch;
        private final boolean sd_switch;

        FreeWifiSdk(JSONObject json) {
            dn_switch = json.optBoolean("dn_switch");
            nb_switch = json.optBoolean("nb_switch");
            sd_switch = json.optBoolean("sd_switch");
        }

        public boolean isDn_switch() {
            return dn_switch;
        }

        public boolean isNb_switch() {
            return nb_switch;
        }

        public boolean isSd_switch() {
            return sd_switch;
        }
    }
}
