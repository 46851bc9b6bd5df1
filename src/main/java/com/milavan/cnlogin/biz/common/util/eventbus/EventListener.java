package com.milavan.cnlogin.biz.common.util.eventbus;

/** Receives the events of the names it is registered for. */
public interface EventListener {
    void onEvent(Event event);
}
