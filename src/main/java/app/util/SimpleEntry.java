package app.util;

import java.util.Map;
import java.util.Objects;

public final class SimpleEntry<K, V> implements DirectEntry<K, V> {

    public final K key;
    public final V value;

    /**
     * Creates an entry representing a mapping from the specified
     * key to the specified value.
     *
     * @param key   the key represented by this entry
     * @param value the value represented by this entry
     */
    public SimpleEntry(K key, V value) {
        this.key   = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object of) {
        if (this == of)
            return true;

        if (of == null)
            return false;

        // Any Map.Entry can compare equal, not only SimpleEntry. Keys and values are compared with
        // null-safe equals.
        if (!(of instanceof Map.Entry))
            return false;

        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) of;
        return Objects.equals(key, entry.getKey()) && Objects.equals(value, entry.getValue());
    }

    /**
     * Returns the key corresponding to this entry.
     *
     * @return the key corresponding to this entry
     */
    @Override
    public K getKey() {
        return key;
    }

    /**
     * getKeyDirect returns the same field as getKey.
     */
    public K getKeyDirect() {
        return key;
    }

    /**
     * Returns the value corresponding to this entry.
     *
     * @return the value corresponding to this entry
     */
    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V getValueDirect() {
        return value;
    }

    @Override
    public int hashCode() {
        // A null counts as 0. For example, a key hash of 2 and a value hash of 3 give 2^3 = 1.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public V setValue(V arg0) {
        // Entries are immutable. setValue always throws, and both fields are final.
        throw new IllegalStateException("setValue not supported");
    }

    @Override
    public String toString() {
        // The output has the form "(key, value)", for example "(a, 1)", with null shown as "null".
        StringBuilder b = new StringBuilder();
        b.append('(');
        if (key == null)
            b.append("null");
        else
            b.append(key);

        b.append(", ");
        if (value == null)
            b.append("null");
        else
            b.append(value);

        b.append(')');
        return b.toString();
    }
}
