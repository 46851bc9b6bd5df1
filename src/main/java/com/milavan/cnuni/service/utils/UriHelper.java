/*
 * Returns null for a null or empty url instead of parsing it.
 */
package com.milavan.cnuni.service.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UriHelper {
    public static Uri parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url);
    }
}
