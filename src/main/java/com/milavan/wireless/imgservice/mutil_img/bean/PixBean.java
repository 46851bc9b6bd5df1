package com.milavan.wireless.imgservice.mutil_img.bean;

/**
 * A picture size the user can pick: its label and the camera size behind it.
 */
public class PixBean {

    private final String name;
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
