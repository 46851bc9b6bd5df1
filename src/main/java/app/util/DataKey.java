/*
 * Typed key with a debug name, a default value and a provider that computes its value for a
 * resolve context. The overrides only pass through to the base class while narrowing nullability.
 * The extra constructors build the provider in three ways: from a supplier, by delegating to
 * another key, or as a constant.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataKey<T> extends BaseDataKey<T> {

    public DataKey(@NotNull String debugName, @NotNull T defaultValue, @NotNull ValueProvider2<T> provider) {
        super(debugName, defaultValue, provider);
    }

    @Override
    @NotNull
    public T resolve(@Nullable ResolveContext resolveContext) {
        return super.resolve(resolveContext);
    }

    @Override
    @NotNull
    public T getDefaultValue() {
        return super.getDefaultValue();
    }

    @Override
    @NotNull
    public T getValue(@NotNull ResolveContext resolveContext) {
        return super.getValue(resolveContext);
    }

    @Override
    @NotNull
    public String toString() {
        // Uses the default value's runtime class, so a key whose default is an Integer prints as
        // DataKey<Integer> followed by its debug name.
        return "DataKey<" + getDefaultValue().getClass().getSimpleName() + "> " + this.getDebugName();
    }

    /**
     * The supplier is called once here to fix the default value and again on every resolve, so
     * each resolve may see a fresh value.
     */
    public DataKey(@NotNull String debugName, @NotNull final ValueSupplier<T> supplier) {
        this(debugName, supplier.get(), new ValueProvider2<T>() {
            @Override
            public T invoke(ResolveContext context) {
                return supplier.get();
            }
        });
    }

    /**
     * Takes the original key's default value and forwards each resolve to it, so this key follows
     * the original under another name.
     */
    public DataKey(@NotNull String debugName, @NotNull final DataKey<T> originalKey) {
        this(debugName, originalKey.getDefaultValue(), new ValueProvider2<T>() {
            @Override
            public T invoke(ResolveContext context) {
                return originalKey.resolve(context);
            }
        });
    }

    /**
     * Every resolve returns the same defaultValue.
     */
    public DataKey(@NotNull String debugName, @NotNull T defaultValue) {
        this(debugName, defaultValue, new ValueProvider2<T>() {
            @Override
            public T invoke(ResolveContext context) {
                return defaultValue;
            }
        });
    }


}
