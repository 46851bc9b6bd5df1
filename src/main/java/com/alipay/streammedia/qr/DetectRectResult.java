/*
 * Read-only holder for one detection outcome: a DetectRect, an integer sharpness, a float pixels
 * value and a detect mode, exposed only through getters.
 */
package com.alipay.streammedia.qr;

public class DetectRectResult {

    private DetectRect rect;

    private int sharpness;

    private float pixels;

    private int detectMode;

    public int getDetectMode() {
        return detectMode;
    }

    public float getPixels() {
        return pixels;
    }

    public DetectRect getRect() {
        return rect;
    }

    public int getSharpness() {
        return sharpness;
    }


}
