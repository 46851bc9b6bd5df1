/*
 * When a pushed action may run: on arrival, or on notification click.
 */
package com.milavan.cnuni.service.accs.event;

public enum ActionTimingEnum {
    IMMEDIATE,
    NOTIFICATION_CLICKED
}
