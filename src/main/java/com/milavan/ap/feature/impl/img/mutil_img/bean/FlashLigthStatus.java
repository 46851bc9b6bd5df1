package com.milavan.ap.feature.impl.img.mutil_img.bean;

/**
 * Flash modes, in the order of PhotoActivity.FLASH_NAME: auto, on, torch, off.
 */
public enum FlashLigthStatus {
    LIGHT_AUTO, LIGHT_ON, LIGHT_OPEN, LIGTH_OFF;

    /**
     * The mode at index i of FLASH_NAME; out of range gives off.
     */
    public static FlashLigthStatus valueOf(int i) {
        FlashLigthStatus[] all = values();
        return i >= 0 && i < all.length ? all[i] : LIGTH_OFF;
    }
}
