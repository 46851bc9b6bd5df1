/*
 * Holds one scan result as public fields: type and subtype codes, text content, a byte array with
 * an isHex flag, a list of RectPoints, and a rectangle given as rectX, rectY, rectW and rectH. The
 * getters and setters only read and write those fields.
 */
package com.alipay.streammedia.qr;

import java.util.List;

public class TBarResult {
    public int type;
    public int subType;
    public String content;
    /**
     * isHex, hex and points have no accessors, so callers use these fields directly.
     */
    public boolean isHex;
    public byte[] hex;
    public List<RectPoints> points;
    public int rectX;
    public int rectY;
    public int rectW;
    public int rectH;

    public String getContent() {
        return this.content;
    }

    public int getRectH() {
        return this.rectH;
    }

    public int getRectW() {
        return this.rectW;
    }

    public int getRectX() {
        return this.rectX;
    }

    public int getRectY() {
        return this.rectY;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRectH(int rectH) {
        this.rectH = rectH;
    }

    public void setRectW(int rectW) {
        this.rectW = rectW;
    }

    public void setRectX(int rectX) {
        this.rectX = rectX;
    }

    public void setRectY(int rectY) {
        this.rectY = rectY;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

}
