/*
 * Shared constants: an image quality value of 30 for Base64 use and three distinct photo request
 * codes.
 */
package com.milavan.cnuni.service.bridge.util;

public class PhotoUtils {

    public static final int IMAGE_QUALITY_FOR_BASE64 = 30;

    public static final int REQUEST_CODE_SELECT_PHOTO = 10001;
    public static final int REQUEST_CODE_TAKE_PHOTO = 10002;
    public static final int REQUEST_CODE_SELECT_PHOTO_CONTENT = 10003;
}
