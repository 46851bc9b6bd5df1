package com.milavan.wenger_core.devops;

/** A row of the monitor panel: an event, its code and how often it was recorded. */
public class MonitorItem {
    public String name;
    public String code;
    public long count;
}
