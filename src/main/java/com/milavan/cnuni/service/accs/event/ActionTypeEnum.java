/*
 * Kinds of pushed action that CnUniAgooEventReceiver dispatches with a switch.
 */
package com.milavan.cnuni.service.accs.event;

public enum ActionTypeEnum {
    TRANSPARENT,
    JS_TRANSPARENT,
    URL_NAV,
    DIALOG
}
