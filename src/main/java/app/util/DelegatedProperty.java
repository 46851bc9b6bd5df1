/*
 * Property reference that also acts as a function from a receiver T to a value V, with a typed
 * getter and a nullable delegate looked up per receiver.
 */
package app.util;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DelegatedProperty<T, V> extends PropertyRef<V>, ValueFunction<T, V> {
    @NotNull
    DelegatedProperty.Getter<T, V> getGetter();

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(T thisRef);

    public interface Getter<T, V> extends PropertyRef.Getter<V>, ValueFunction<T, V> {

    }
}
