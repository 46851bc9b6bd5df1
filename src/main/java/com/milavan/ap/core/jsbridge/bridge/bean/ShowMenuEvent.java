/*
 * Event asking for the menu to be shown or hidden; it means show unless set false.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

public class ShowMenuEvent {
    public boolean show = true;
}
