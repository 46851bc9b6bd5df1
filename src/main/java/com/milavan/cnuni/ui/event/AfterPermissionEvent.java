/*
 * Carries one flag, forceQuit, set once through the constructor.
 */
package com.milavan.cnuni.ui.event;

public class AfterPermissionEvent {
    public boolean forceQuit;

    public AfterPermissionEvent(boolean forceQuit) {
        this.forceQuit = forceQuit;
    }
}
