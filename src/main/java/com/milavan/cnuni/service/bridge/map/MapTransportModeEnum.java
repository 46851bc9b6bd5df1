/*
 * Lists the travel modes and matches a name exactly and case-sensitively, returning null for
 * unknown or null input.
 */
package com.milavan.cnuni.service.bridge.map;

import android.text.TextUtils;

public enum MapTransportModeEnum
{

    bicycle, pedestrian, car;

    public static MapTransportModeEnum safeValueOf(String method) {
        for (MapTransportModeEnum item : MapTransportModeEnum.values()) {
            if (TextUtils.equals(item.name(), method)) {
                return item;
            }
        }
        return null;
    }

}
