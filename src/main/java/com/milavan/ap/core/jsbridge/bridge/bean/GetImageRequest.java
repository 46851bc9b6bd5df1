/*
 * Request for an image by alias or path, with requested width and height, which are 0 when absent.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class GetImageRequest {
    public String alias;
    public String path;
    public int w;
    public int h;
}
