/*
 * Stands in for the white-screen SDK's visibility listener (package tb of the shrunk build): told
 * when a fragment becomes visible or hidden.
 */
package tb;

import androidx.fragment.app.Fragment;

public interface VisibilityChangeListener {

    void onVisibilityChanged(Fragment fragment, boolean visible);
}
