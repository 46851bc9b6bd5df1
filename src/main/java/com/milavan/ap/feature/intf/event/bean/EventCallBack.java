/*
 * Receives an event's key, its event id and an untyped data payload.
 */
package com.milavan.ap.feature.intf.event.bean;

public interface  EventCallBack {
    void onEvent(String key,String eventId, Object data);
}
