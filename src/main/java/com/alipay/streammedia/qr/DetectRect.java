package com.alipay.streammedia.qr;

/** Where the engine found a code in the frame (pixels). */
public class DetectRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
