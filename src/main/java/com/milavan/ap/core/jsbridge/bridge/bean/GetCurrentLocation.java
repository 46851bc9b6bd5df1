/*
 * Options for a current-location request; needSaveToRecent is true unless the request sets it
 * false.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class GetCurrentLocation {

    public String locateMode;
    public String event;
    public boolean needSaveToRecent = true;
}
