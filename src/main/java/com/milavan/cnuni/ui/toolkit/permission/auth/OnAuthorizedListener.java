/*
 * Single-method callback with no arguments, called once authorization is granted.
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

public interface OnAuthorizedListener {
    void onGranted();
}
