package com.milavan.ap.feature.intf.img.bean;

/**
 * String values for ChooseImageParams.type; ALL is its default.
 */
public class ImageSourceType {

    public static final String ALBUM = "album";
    public static final String CAMERA = "camera";
    public static final String ALL = "all";
}
