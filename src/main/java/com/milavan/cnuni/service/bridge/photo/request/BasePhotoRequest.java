/*
 * Base for photo requests with an optional quality; obtainQuality returns it, or the given
 * default, or 70.
 */
package com.milavan.cnuni.service.bridge.photo.request;

public abstract class BasePhotoRequest {
    public Integer quality;

    public BasePhotoRequest() {
    }

    public int obtainQuality(int defaultValue) {
        return quality != null ? quality : defaultValue;
    }

    public int obtainQuality() {
        return obtainQuality(70);
    }
}
