package com.elbebex.wifilocating.sdk.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a key to its values in insertion order and keeps duplicates. get returns an empty immutable
 * list for an unknown key, so callers can iterate without a null check but must not add to it.
 */
final class MultiValueMap<K ,V> {
    final WifiQueryManager owner;
    private final HashMap<K, List<V>> entries;

    MultiValueMap(WifiQueryManager owner) {
        this.owner = owner;
        entries = new HashMap();
    }

    final List<V> get(K key) {
        List<V> values = entries.get(key);
        if (values == null) {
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
}
