package com.milavan.wireless.cndevice.content;

/**
 * The kind of device the app runs on, told by its TTID: the scanner handsets' channel id marks a
 * scanner ("baqiang"), any other channel a phone.
 */
public enum DeviceCategoryEnum {
    BAQIANG("baqiang"), PHONE("phone");

    private static final String PDA_CHANNEL_ID = "10005371";

    private final String category;

    DeviceCategoryEnum(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public static String getCategory(String ttid) {
        return ttid != null && ttid.contains(PDA_CHANNEL_ID) ? BAQIANG.category : PHONE.category;
    }
}
