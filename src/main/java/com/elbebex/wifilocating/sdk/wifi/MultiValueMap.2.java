package com.elbebex.wifilocating.sdk.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class MultiValueMap<K, V> {
    private final HashMap<K, List<V>> map = new HashMap<K, List<V>>();

    private MultiValueMap() {
    }

    /**
     * A missing key yields an immutable empty list. A found list is the live backing list, so
     * changing it changes the map.
     */
    final List<V> getValues(K key) {
        List<V> values = this.map.get(key);
        List<V> result;
        if (values == null) {
            result = Collections.emptyList();
        } else {
            result = values;
        }

        return result;
    }

    final void addValue(K key, V value) {
        List<V> values = this.map.get(key);
        if (values == null) {
            // A new key starts with a capacity of 3.
            values = new ArrayList<V>(3);
            this.map.put(key, values);
        }
        values.add(value);
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    MultiValueMap(byte b) {
        this();
    }

}
