/*
 * Parses a URL string into an android.net.Uri, returning null instead for a null or empty string.
 */
package com.milavan.cnuni.basic.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UriHelper {
    /**
     * 根据传入数据生成url对象
     * @param urlStr 需要生成的带有参数的url
     * @return uri实例
     */
    public static Uri parseUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr) ) {
            return null;
        }
        return Uri.parse(urlStr);
    }

}
