/*
 * Fields of a navigation request: target url, a parameter string, whether a result is wanted, its
 * request code, and whether to close the current page.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class CnNavigationRequest {
    public String url;
    public Boolean needResult;
    public String param;
    public Boolean closeSelf;
    public int requestCode;
}
