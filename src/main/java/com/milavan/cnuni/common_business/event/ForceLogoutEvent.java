/*
 * Wraps a JSON text payload in an event; the constructor stores the string as given, without
 * parsing it.
 */
package com.milavan.cnuni.common_business.event;

public class ForceLogoutEvent {

    public String jsonContent;

    public ForceLogoutEvent(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
