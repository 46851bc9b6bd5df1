/*
 * Event object that carries only the menu index given to its constructor.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

public class ChangeMenuEvent {
    public int index;
    public ChangeMenuEvent(int index){
        this.index = index;
    }
}
