/*
 * Event that carries a single integer origin value, set when it is built.
 */
package com.milavan.cnuni.service.eventbus.event;

public class WelcomeFinishEvent {
    public int from;

    public WelcomeFinishEvent(int from) {
        this.from = from;
    }
}
