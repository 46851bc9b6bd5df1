package com.milavan.cnlogin.biz.common.util.eventbus;

import java.util.Map;

/** An in-process event: its name and the values it carries (may be null). */
public class Event {
    public String name;
    public Map<String, Object> params;

    public Event(String name) {
        this.name = name;
    }

    public Event(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }
}
