/*
 * Mutable DataContext that writes into the inherited dataMap. with and put return this for
 * chaining, and getOrCompute caches a factory result for each key.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可写入键值的数据上下文
 */
public class ScopedContext extends DataContext implements MutableContext {
    public ScopedContext() {
    }

    public ScopedContext(@Nullable ResolveContext base) {
        super(base);
    }

    @Override
    @NotNull
    public <T> ScopedContext with(@NotNull DataKey<T> key, @NotNull T value) {
        return put(key, value);
    }

    @Override
    @Nullable
    public Object getOrCompute(@NotNull BaseDataKey<?> key, @NotNull ValueFactory<?> factory) {
        // Checks with containsKey rather than for null, so a stored null is returned instead of
        // being recomputed.
        if (dataMap.containsKey(key)) {
            return dataMap.get(key);
        } else {
            // The factory receives this context, and its result is cached even when it is null.
            Object value = factory.apply(this);
            dataMap.put(key, value);
            return value;
        }
    }

    // 返回当前对象本身
    public final <T> ScopedContext put(@NotNull BaseDataKey<T> key, T value) {
        dataMap.put(key, value);
        return this;
    }

    @NotNull
    public DataContext copy() {
        // Yields a plain DataContext, not a ScopedContext.
        return new DataContext(this);
    }
}
