package com.milavan.cnuni.ui.titlebar;

/**
 * Status-bar helpers under the titlebar name: the same as
 * {@link com.milavan.cnuni.ui.navbar.StatusBarUtils}, whose static calls it inherits.
 */
public class StatusBarUtils extends com.milavan.cnuni.ui.navbar.StatusBarUtils {

    public StatusBarUtils() {
    }

    /**
     * A helper for the given page (the JS bridge's title bar module makes one for its page); the
     * page is passed again to each call.
     */
    public StatusBarUtils(android.app.Activity activity) {
    }
}
