/*
 * Stand-in for the old Android support library's ActivityOptionsCompat (not served on Maven
 * Central), which ARouter 1.5.2's Postcard holds: options as a Bundle for the platform.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
