/*
 * Read-only unsigned-byte collection whose static iterator walks a raw byte array, boxing each
 * element through uw1.a. Removal is not supported.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public final class UByteArray implements Collection<uw1>, nj0 {
    public static final class UByteArrayIterator implements Iterator, nj0 {
        /**
         * Index of the next element to return; it starts at 0 and ends at array.length.
         */
        public int index;
        @NotNull
        public final byte[] array;

        @Override
        public Object next() {
            // Boxes the byte from nextUByte through uw1.a so that the generic Iterator can return
            // it as an object.
            return uw1.a(nextUByte());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        public UByteArrayIterator(@NotNull byte[] array) {
            gi0.f(array, "array");
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            boolean hasMore;
            if (this.index < this.array.length) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            return hasMore;
        }

        public byte nextUByte() {
            int i = this.index;
            byte[] bArr = this.array;
            // The index advances only on success. Past the end, it throws NoSuchElementException
            // with the index as its message, for example "3" for a three-byte array.
            if (i < bArr.length) {
                this.index = i + 1;
                return uw1.b(bArr[i]);
            }
            throw new NoSuchElementException(String.valueOf(this.index));
        }
    }

    @NotNull
    public static Iterator<uw1> iterator(byte[] array) {
        return new UByteArrayIterator(array);
    }
}
