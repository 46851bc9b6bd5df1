package com.alipay.streammedia.qr;

/** One corner point of a decoded code in the frame (pixels). */
public class RectPoints {
    public float x;
    public float y;
}
