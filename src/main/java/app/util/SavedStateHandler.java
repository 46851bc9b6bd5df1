package app.util;

import android.os.Bundle;

/**
 * Adds restoring from a Bundle to the state callback.
 */
public interface SavedStateHandler extends StateCallback {
    /**
     * Restores state from the given bundle.
     *
     * @param savedInstanceState the saved state
     */
    void restoreState(Bundle savedInstanceState);
}
