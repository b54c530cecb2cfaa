/*
 * Keeps a list of values per key, so WifiQueryManager.buildApList can find every access point
 * sharing one SSID. An absent key reads as an empty list rather than null, and a key's list is
 * created on its first add; getValues and addValue behave exactly like get and put.
 */
package com.elbebex.wifilocating.sdk.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class MultiValueMap<K ,V> {
    final WifiQueryManager owner;
    private final HashMap<K, List<V>> entries;

    MultiValueMap(WifiQueryManager owner) {
        this.owner = owner;
        entries = new HashMap();
    }

    MultiValueMap(byte b) {
        this((WifiQueryManager) null);
    }

    final List<V> get(K key) {
        List<V> values = entries.get(key);
        if (values == null) {
            // Collections.emptyList is immutable, so callers must not add to the list returned for
            // an absent key.
            values = Collections.emptyList();
        }
        return values;
    }

    final void put(K key, V value) {
        List<V> list = entries.get(key);
        if (list == null) {
            list = new ArrayList(3);
            entries.put(key, list);
        }
        list.add(value);
    }

    final List<V> getValues(K key) {
        List<V> values = this.entries.get(key);
        List<V> result;
        if (values == null) {
            result = Collections.emptyList();
        } else {
            result = values;
        }

        return result;
    }

    final void addValue(K key, V value) {
        List<V> values = this.entries.get(key);
        if (values == null) {
            values = new ArrayList<V>(3);
            this.entries.put(key, values);
        }
        values.add(value);
    }
}
