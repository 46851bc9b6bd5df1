/*
 * Map transport modes, with a name lookup that returns null rather than throwing.
 */
package com.milavan.ap.feature.intf.map.bean;

import android.text.TextUtils;

public enum MapTransportModeEnum {
    bicycle,// 自行车
    pedestrian,// 步行
    car,// 驾车
    autoped,// scooter
    ;
    /**
     * Exact, case-sensitive name match; unknown or null names give null, e.g. "Car" gives null.
     */
    public static MapTransportModeEnum safeValueOf(String typeName) {
        for (MapTransportModeEnum var : values()) {
            if (TextUtils.equals(var.name(), typeName)) {
                return var;
            }
        }
        return null;
    }
}
