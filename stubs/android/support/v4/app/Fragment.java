/*
 * Stand-in for the old Android support library's Fragment (not served on Maven Central), which
 * ARouter 1.5.2 tests a route's target against; the app's fragments are androidx ones.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
