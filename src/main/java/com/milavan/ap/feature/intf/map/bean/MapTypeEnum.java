/*
 * Map providers, with a name lookup that returns null rather than throwing.
 */
package com.milavan.ap.feature.intf.map.bean;

import android.text.TextUtils;

public enum MapTypeEnum {
    Google,
    Here,
    Waze,
    ;
    /**
     * Case-sensitive: "google" returns null.
     */
    public static MapTypeEnum safeValueOf(String typeName) {
        for (MapTypeEnum var : values()) {
            if (TextUtils.equals(var.name(), typeName)) {
                return var;
            }
        }
        return null;
    }
}
