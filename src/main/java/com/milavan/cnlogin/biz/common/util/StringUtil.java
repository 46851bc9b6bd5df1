package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;

/** Text helpers of the login pages. */
public class StringUtil {
    private static final char LRE = '\u202A';
    private static final char PDF = '\u202C';

    /** Keeps a phone number or address left to right inside right-to-left text. */
    public static String lTR(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return LRE + text + PDF;
    }

    /** Masks the middle of a phone number: 13812345678 gives 138****5678; short numbers stay. */
    public static String mobileMasking(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        int end = mobile.length() - 4;
        int start = Math.max(0, end - 4);
        StringBuilder sb = new StringBuilder(mobile.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(end)).toString();
    }
}
