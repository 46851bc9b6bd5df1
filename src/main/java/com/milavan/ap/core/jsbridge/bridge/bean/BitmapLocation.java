/*
 * Position and size of one source image inside a merged bitmap, plus its order, returned to pages
 * as JSON.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public final class BitmapLocation {
    public BitmapLocation() {

    }
    public BitmapLocation(Integer left, Integer top, Integer w, Integer h) {
        this.left = left;
        this.top = top;
        this.w = w;
        this.h = h;
    }

    public Integer left;
    public Integer top;
    public Integer w;
    public Integer h;
    /**
     * The constructor leaves sort unset; MergeBitmapResult fills it with the list index.
     */
    public Integer sort;
}
