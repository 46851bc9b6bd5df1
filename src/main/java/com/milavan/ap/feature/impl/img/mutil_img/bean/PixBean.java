package com.milavan.ap.feature.impl.img.mutil_img.bean;

/**
 * A picture size choice: its label and pixel size.
 */
public class PixBean {
    public String name;
    public int width;
    public int height;

    public PixBean(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
