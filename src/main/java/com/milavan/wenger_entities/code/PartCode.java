package com.milavan.wenger_entities.code;

/** Part codes: "<type>-<index as two digits>", e.g. camera 0 is "camera-01". */
public class PartCode {
    public static String partType2partCode(String partType, int index) {
        return partType + "-" + String.format("%02d", index + 1);
    }
}
