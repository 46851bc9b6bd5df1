/*
 * Builds an Iterator over an array, checking the array parameter with NullChecks before wrapping
 * it in ArrayIterator.
 */
package app.util;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * 数组迭代器
 */
public final class ArrayIterators {
    /**
     * 枚举数组
     *
     * @param array 待枚举数组
     */
    @NotNull
    public static final <T> Iterator<T> iteratorOf(@NotNull final T[] array) {
        NullChecks.checkParameter(array, "array");
        return new ArrayIterator<>(array);
    }
}
