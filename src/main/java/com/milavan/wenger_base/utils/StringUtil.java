package com.milavan.wenger_base.utils;

/** String checks used across the device SDK. */
public class StringUtil {
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Pads s with leading zeros up to length; longer strings are left as they are. */
    public static String addZeroForNum(String s, int length) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
