/*
 * Result handed back from a navigation: a code plus a result string.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class CnNavigationResult {
    public int resultCode;
    public String result;
}
