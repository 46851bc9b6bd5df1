/*
 * Null-aware string equality and blank checks.
 */
package com.milavan.wireless.hybridx.framework.util;

public class StringUtil {

    /**
     * 判断两个String是否相等
     */
    public static boolean equalString(String param1, String param2) {
        // Two nulls compare as unequal here because bothNullReturnStatus is false.
        return equalString(param1, param2, false, false);
    }

    /**
     * 判断两个String是否相等（忽略大小写）
     */
    public static boolean equalStringIgnoreCase(String param1, String param2) {
        return equalString(param1, param2, false, true);
    }

    /**
     * 字符串是否为null或空字符串：null true， "" true， " " true
     */
    public static boolean isTrimEmptyOrNull(String s) {
        return s == null || s.trim().equals("");
    }

    /**
     * 判断两个String是否相等
     */
    public static boolean equalString(String param1, String param2, boolean bothNullReturnStatus, boolean ignorCase) {
        // For example, (null, null, true, false) returns true, while one null and one non-null
        // returns false whatever the flags.
        if (param1 == null && param2 == null) {
            return bothNullReturnStatus;
        } else if (param1 == null || param2 == null) {
            return false;
        } else if (ignorCase) {
            return param1.equalsIgnoreCase(param2);
        } else {
            return param1.equals(param2);
        }
    }

}
