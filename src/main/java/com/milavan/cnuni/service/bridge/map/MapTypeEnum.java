/*
 * Lists the map providers; safeValueOf matches names exactly, so "google" or null yields null.
 */
package com.milavan.cnuni.service.bridge.map;

import android.text.TextUtils;

public enum MapTypeEnum
{

    Google, Here, Waze;

    public static MapTypeEnum safeValueOf(String method) {
        for (MapTypeEnum type : MapTypeEnum.values()) {
            if (TextUtils.equals(type.name(), method)) {
                return type;
            }
        }
        return null;
    }


}
