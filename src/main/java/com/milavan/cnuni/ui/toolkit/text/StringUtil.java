/*
 * Null-tolerant string helpers: substring and array membership tests, blank and empty checks,
 * joining, stripping a marker from station addresses, and dot-separated version comparison.
 */
package com.milavan.cnuni.ui.toolkit.text;

import java.util.Collection;
import java.util.Iterator;

public class StringUtil {


    public static final String THREE_ARRAW = "^^^";

    /**
     * 判断，参数值1是否包含参数值2
     *
     * @param string
     * @param sub
     * @return
     */
    public static boolean contains(String string, String sub) {
        if (string == null || sub == null)
            return false;
        return string.indexOf(sub) >= 0;
    }

    /**
     * 判断是否是空白字符
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Null and "" count as blank. Otherwise any single non-whitespace character makes the
        // string non-blank, so "  a " is not blank.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {// 判断是否是空值
        boolean flag = false;
        // Unlike isBlank, only null and "" are empty; "  " is not.
        if (str == null || "".equals(str)) {// 如果传入参数为空值，即返回flag值为true
            flag = true;
        }
        return flag;
    }

    /**
     * 判断是否非空白
     *
     * @param str
     * @return
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 拼接
     *
     * @param coll
     * @param token
     * @return
     */
    public static String join(Collection coll, String token) {
        StringBuffer sb = new StringBuffer();
        boolean firstRound = true;
        // The token goes only between elements, so ["a","b","c"] joined with "," gives "a,b,c",
        // and an empty collection gives "".
        for (Iterator iter = coll.iterator(); iter.hasNext(); ) {
            if (firstRound) {
                firstRound = false;
            } else {
                sb.append(token);
            }
            sb.append(iter.next().toString());
        }
        return sb.toString();
    }


    public static String safeSetString(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    public static String replaceStationAddress(String add) {
        String address = add;
        // Every "^^^" is removed; null and "" come back unchanged.
        if (!isEmpty(address)) {
            address = address.replace(THREE_ARRAW, "");
        }
        return address;
    }


    public static boolean versionBiggerThan(String v1, String v2) {
        // A blank v1 is never bigger, even when v2 is blank too. A blank v2 loses to any non-blank
        // v1.
        if (StringUtil.isBlank(v1)) {
            return false;
        }
        if (StringUtil.isBlank(v2)) {
            return true;
        }

        final String RegEx = "\\.";
        final String[] v1Array = v1.split(RegEx);
        final String[] v2Array = v2.split(RegEx);
        int minLen = Math.min(v1Array.length, v2Array.length);
        for (int i = 0; i < minLen; i++) {
            // Segments compare as integers, so "1.2.10" beats "1.2.9". A non-numeric segment makes
            // parseInt throw NumberFormatException to the caller.
            int l = Integer.parseInt(v1Array[i]), r = Integer.parseInt(v2Array[i]);
            if (l > r) {
                return true;
            }
            if (l < r) {
                return false;
            }
        }
        // When the common prefix is equal, the longer version wins: "1.2.0" beats "1.2", while
        // "1.2" against "1.2" is false.
        return v1Array.length > v2Array.length;
    }

    public static boolean contains(String[] source, String str) {
        if (source == null || str == null) {
            return false;
        }
        for (String s : source) {
            // Calling equals on str lets null entries in source be skipped without error.
            if (str.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
