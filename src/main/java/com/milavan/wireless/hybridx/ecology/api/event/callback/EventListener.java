package com.milavan.wireless.hybridx.ecology.api.event.callback;

/**
 * A listener registered for an event name; its id lets it be removed again.
 */
public interface EventListener {

    String getId();

    void onEvent(Object eventData);
}
