/*
 * Pairs a listener id with its EventCallBack in one holder with public fields.
 */
package com.milavan.ap.feature.intf.event.bean;

import androidx.annotation.Keep;

@Keep
public class EventBean {
    public String id;
    public EventCallBack callback;

    public EventBean(String id, EventCallBack callback) {
        this.id = id;
        this.callback = callback;
    }
}
