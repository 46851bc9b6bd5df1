package com.milavan.wireless.imgservice.mutil_img.select.config;

/** Kinds of picture addresses that the picture selector hands out. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** True for a content-provider address ("content://..."), which is loaded as a Uri, not as a file path. */
    public static boolean isContent(String url) {
        return url != null && url.startsWith("content://");
    }
}
