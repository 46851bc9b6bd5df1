/*
 * Holds the extra data from one scan: an identifier, the decoded code content and the scanned
 * image, as plain fields with getters and setters.
 */
package com.milavan.cs.scan.model;

import android.graphics.Bitmap;

/**
 * The fields are package-private, so classes in this package can also set them directly.
 */
public class ScanExtInfo {
    /**
     * 唯一标识
     */
    String uniqueId;
    /**
     * 解码的二维码内容
     */
    String content;
    /**
     * 扫描的图片
     */
    Bitmap scanImg;

    public String getContent() {
        return content;
    }

    public Bitmap getScanImg() {
        return scanImg;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScanImg(Bitmap scanImg) {
        this.scanImg = scanImg;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
