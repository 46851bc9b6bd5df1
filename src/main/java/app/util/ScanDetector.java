/*
 * Declares a named detector that can be turned on or off, reports a count of at least 1 and an
 * offset of at least 0, and receives a scanned value together with pointer event arrays, a
 * position and a span.
 */
package app.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface ScanDetector {
    String getName();
    boolean isEnabled();
    
    @IntRange(from = 1)
    int getCount();
    
    @IntRange(from = 0)
    int getOffset();

    void scan(@NonNull String value,
              long[] eventTime,
              int[] pointerId,
              int[] actionMasked,
              float x,
              float y,
              float spanSquare);
}
