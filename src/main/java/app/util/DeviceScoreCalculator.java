/*
 * Rates the device on a 2 to 10 scale from the ramMb and heapMb fields, which must be set before
 * score is called.
 */
package app.util;

import com.ali.alihadeviceevaluator.old.HardWareInfo;

public class DeviceScoreCalculator {
    public int heapMb;
    public int ramMb = 0;

    /** Averages the memory score and the heap score. */
    public int score(HardWareInfo info) {
        int ramScore;
        int ramMbVal = this.ramMb;
        // Exactly 256 MB scores 8 and anything above it scores 10; below 96 MB the fallback score
        // is 4.
        if (ramMbVal > 256) {
            ramScore = 10;
        } else if (ramMbVal >= 256) {
            ramScore = 8;
        } else if (ramMbVal >= 192) {
            ramScore = 7;
        } else if (ramMbVal >= 128) {
            ramScore = 5;
        } else if (ramMbVal >= 96) {
            ramScore = 3;
        } else {
            ramScore = 4;
        }
        int i = this.heapMb;
        int heapScore = 8;
        if (i >= 512) {
            heapScore = 10;
        } else if (i < 256) {
            heapScore = i >= 128 ? 6 : 1;
        }
        // Integer division rounds down: ramMb 200 (score 7) with heapMb 300 (score 8) gives 15 / 2
        // = 7.
        return (ramScore + heapScore) / 2;
    }
}
