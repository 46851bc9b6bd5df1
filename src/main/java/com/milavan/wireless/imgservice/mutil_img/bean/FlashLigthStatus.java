package com.milavan.wireless.imgservice.mutil_img.bean;

/**
 * The flash modes in the order of the photo screen's flash button: auto, on, torch, off.
 */
public enum FlashLigthStatus {
    LIGHT_AUTO,
    LIGHT_ON,
    LIGHT_OPEN,
    LIGTH_OFF;

    /**
     * The mode at index 0..3; any other index is off.
     */
    public static FlashLigthStatus valueOf(int index) {
        FlashLigthStatus[] values = values();
        return index >= 0 && index < values.length ? values[index] : LIGTH_OFF;
    }
}
