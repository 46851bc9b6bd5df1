package app.util;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends PrimitiveIntIterator {
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // Empty when step points away from last; next is then set to last, so nextInt() throws.
        hasRemaining = step > 0 ? first <= last : first >= last;
        next = hasRemaining ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public int nextInt() {
        int ret = next;
        // Ends only when next equals last exactly; e.g. first 1, last 7, step 3 yields 1, 4, 7.
        if (ret == last) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            next += step;
        }
        return ret;
    }
}
