package com.elbebex.wifilocating.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.ap.ApRecord;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access points earlier queries saw, by upper-cased BSSID (prefs ap_store), so that a known
 * one is found again without asking the service.
 */
public final class ApStore {
    private final SharedPreferences preferences;
    private final Map<String, ApRecord> records = new HashMap<String, ApRecord>();

    public ApStore(Context context) {
        preferences = context.getSharedPreferences("ap_store", Context.MODE_PRIVATE);
    }

    /** Reads the stored records; an unreadable one is dropped. */
    public synchronized void load() {
        records.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                records.put(entry.getKey(), new ApRecord(json.getString("ssid"), entry.getKey(),
                        json.getBoolean("known"), json.getLong("ts")));
            } catch (JSONException e) {
                // not a record
            }
        }
    }

    public synchronized boolean contains(AccessPoint ap) {
        return record(ap) != null;
    }

    /** True when the service knew the access point the last time a query saw it. */
    public synchronized boolean hasKey(AccessPoint ap) {
        ApRecord record = record(ap);
        return record != null && record.known;
    }

    public synchronized void save(ApRecord record) {
        String bssid = record.bssid.toUpperCase(Locale.getDefault());
        records.put(bssid, record);
        try {
            preferences.edit().putString(bssid, new JSONObject().put("ssid", record.ssid)
                    .put("known", record.known).put("ts", record.ts).toString()).apply();
        } catch (JSONException e) {
            // only strings, a boolean and a number
        }
    }

    private ApRecord record(AccessPoint ap) {
        return TextUtils.isEmpty(ap.bssid) ? null : records.get(ap.bssid.toUpperCase(Locale.getDefault()));
    }
}
