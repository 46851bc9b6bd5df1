package app.util;

import android.view.View;

/**
 * Ids for views that are added from code.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static int newId() {
        return View.generateViewId();
    }
}
