/*
 * Maps each key to a list of values and keeps a running count of all values across the lists in
 * size.
 */
package app.util;

import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K, V> {
    public HashMap<K, List<V>> map = new HashMap<K, List<V>>();
    public int size = 0;

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public List<V> get(K key) {
        return map.get(key);
    }

    /**
     * Subtracts the removed list's length from size. A missing key returns null and leaves size
     * unchanged.
     */
    public List<V> remove(K key) {
        List<V> value = map.remove(key);
        if (value != null && !value.isEmpty()) {
            size -= value.size();
        }
        return value;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
