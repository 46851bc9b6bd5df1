package com.milavan.wireless.sdk.router.extra;

import android.net.Uri;

/**
 * Reads the parts of a scheme url.
 */
public class SchemeUrlUtil {

    /**
     * The query parameter's value, or defaultValue when the uri is null, opaque or lacks it.
     */
    public static String getQueryParam(Uri uri, String key, String defaultValue) {
        if (uri == null || uri.isOpaque()) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        return value == null ? defaultValue : value;
    }
}
