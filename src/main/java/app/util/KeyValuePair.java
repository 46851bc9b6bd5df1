/*
 * Immutable map entry. Equality requires exactly the same class and equal key and value, and
 * setValue always throws.
 */
package app.util;

import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyValuePair<K, V> implements Map.Entry<K, V> {
    @NotNull
    public final K key;
    @Nullable
    public final V value;

    public KeyValuePair(@NotNull K k, @Nullable V v) {
        this.key = k;
        this.value = v;
    }

    @Override // java.util.Map.Entry
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance or any other Map.Entry type never compares equal to this entry.
        if (obj == null || KeyValuePair.class != obj.getClass()) {
            return false;
        }
        KeyValuePair keyValuePair = (KeyValuePair) obj;
        if (!Objects.equals(this.key, keyValuePair.key) || !Objects.equals(this.value, keyValuePair.value)) {
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    @NotNull
    public K getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    @Nullable
    public V getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        // The hash is the key hash times 31 plus the value hash, using 0 for a null value. For
        // example, key "a" (hash 97) with a null value gives 3007.
        int hashCode = this.key.hashCode() * 31;
        V v = this.value;
        return hashCode + (v != null ? v.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    @Nullable
    public V setValue(V v) {
        throw new UnsupportedOperationException();
    }
}
