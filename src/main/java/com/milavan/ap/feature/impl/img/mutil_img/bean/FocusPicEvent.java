package com.milavan.ap.feature.impl.img.mutil_img.bean;

/**
 * Posted to select the photo slot at index.
 */
public class FocusPicEvent {
    public int index;

    public FocusPicEvent(int index) {
        this.index = index;
    }
}
