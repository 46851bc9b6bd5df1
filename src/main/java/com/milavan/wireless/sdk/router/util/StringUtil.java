package com.milavan.wireless.sdk.router.util;

import android.text.TextUtils;

/**
 * String checks of the router.
 */
public class StringUtil {

    public static boolean isTrimEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equalString(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
