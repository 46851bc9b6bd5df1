package com.milavan.ap.feature.impl.img.mutil_img.bean;

/**
 * Watermark text with its X and Y position.
 */
public class WaterMark {
    String watermark;
    float markX, markY;

    public WaterMark(String watermark, float markX, float markY) {
        this.watermark = watermark;
        this.markX = markX;
        this.markY = markY;
    }

    public float getMarkX() {
        return markX;
    }

    public float getMarkY() {
        return markY;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setMarkX(float markX) {
        this.markX = markX;
    }

    public void setMarkY(float markY) {
        this.markY = markY;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
}
