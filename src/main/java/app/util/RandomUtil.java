/*
 * Shares one static Random and returns its next float in [0, 1).
 */
package app.util;

import java.util.Random;

public final class RandomUtil {
    public final static Random RANDOM = new Random();

    public static float nextFloat() {
        return RANDOM.nextFloat();
    }
}
