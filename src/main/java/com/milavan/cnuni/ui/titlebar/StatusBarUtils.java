package com.milavan.cnuni.ui.titlebar;

/**
 * Status-bar helpers under the titlebar name: the same as
 * {@link com.milavan.cnuni.ui.navbar.StatusBarUtils}, whose static calls it inherits.
 */
public class StatusBarUtils extends com.milavan.cnuni.ui.navbar.StatusBarUtils {
}
