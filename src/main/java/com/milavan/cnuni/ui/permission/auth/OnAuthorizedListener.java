/*
 * Receives true when consent is given, and false when it is refused or unavailable.
 */
package com.milavan.cnuni.ui.permission.auth;

public interface OnAuthorizedListener {
	void onGlobalAuthResult(boolean isAuthed);
}
