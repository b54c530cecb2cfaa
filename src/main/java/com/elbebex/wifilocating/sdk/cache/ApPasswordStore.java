package com.elbebex.wifilocating.sdk.cache;

import android.text.TextUtils;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The access points the service knows, by upper-cased BSSID, each with what it told of it (the
 * password once the connect part asked for it), and whether the SDK's connect to each succeeded.
 */
public final class ApPasswordStore {
    private static final ApPasswordStore instance = new ApPasswordStore();
    private final Map<String, QueryApJSON.Ap> aps = new ConcurrentHashMap<String, QueryApJSON.Ap>();
    private final Map<String, Boolean> connected = new ConcurrentHashMap<String, Boolean>();

    public static ApPasswordStore getInstance() {
        return instance;
    }

    public boolean containsBssid(String bssid) {
        return !TextUtils.isEmpty(bssid) && aps.containsKey(bssid.toUpperCase(Locale.getDefault()));
    }

    public boolean contains(AccessPoint ap) {
        return containsBssid(ap.bssid);
    }

    public void put(String bssid, QueryApJSON.Ap ap) {
        aps.put(bssid.toUpperCase(Locale.getDefault()), ap);
    }

    /** Keeps the password the service gave for the access point, under its BSSID. */
    public void savePassword(String bssid, QueryApJSON.Ap ap) {
        put(bssid, ap);
    }

    /** The password kept for the access point's BSSID, null when there is none. */
    public String getPassword(AccessPoint ap) {
        QueryApJSON.Ap known = aps.get((ap.bssid == null ? "" : ap.bssid).toUpperCase(Locale.getDefault()));
        return known == null ? null : known.getPwd();
    }

    public void clear() {
        aps.clear();
    }

    public int size() {
        return aps.size();
    }

    public void setConnected(String bssid, boolean success) {
        connected.put(bssid.toUpperCase(Locale.getDefault()), success);
    }

    /** An access point the SDK failed to connect to is offered no more. */
    public boolean isExcluded(AccessPoint ap) {
        return !TextUtils.isEmpty(ap.bssid) && Boolean.FALSE.equals(connected.get(ap.bssid.toUpperCase(Locale.getDefault())));
    }
}
