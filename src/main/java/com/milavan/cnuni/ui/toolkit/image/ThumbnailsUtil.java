/*
 * Rewrites image URLs on taobaocdn or alicdn hosts into sized thumbnail URLs by appending a size
 * suffix, and returns every other URL unchanged. getCutCdnThumbURL does the rewrite once
 * isCdnImage has checked the host and confirmed the URL does not already end in a size or quality
 * tail. getCustomCdnThumbURL requests a square size, and makeLocalUri prefixes a file scheme.
 */
package com.milavan.cnuni.ui.toolkit.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.URL;

/**
 * Description : 根据不同尺寸加载不同缩略图
 */
public class ThumbnailsUtil {

    public static final int PIC_SMALL_SIZE = 200;
    public static final int PIC_BIG_SIZE = 400;

    @NonNull
    public static String getCustomCdnThumbURL(@NonNull String url, int picSize) {
        return getCutCdnThumbURL(url, picSize, picSize, false);
    }

    /**
     * 得到裁切
     *
     * @param url    url
     * @param width  宽度
     * @param height 高度
     * @param crop   是否裁切
     * @return 地址
     */
    @NonNull
    public static String getCutCdnThumbURL(@NonNull String url, int width, int height, boolean crop) {
        if (isCdnImage(url)) {
            int pos = url.lastIndexOf("_");
            boolean isThumbnail = false;
            if (pos >= 0) {
                String pattern = url.substring(pos + 1);
                // A tail after the last underscore such as "200x200q90.jpg" marks an existing
                // thumbnail, so no second suffix is added.
                isThumbnail = pattern.matches("\\d+x\\d+.*(\\.jpg)?");
            }
            if (!isThumbnail) {
                StringBuilder buf = new StringBuilder();
                buf.append(url);
                buf.append("_");
                buf.append(width);
                buf.append("x");
                buf.append(height);
                if (crop) {
                    buf.append("xz");
                }
                buf.append("q90");
                buf.append(".jpg");
                return buf.toString();
            }
        }
        return url;
    }

    private static boolean isCdnImage(@NonNull String url) {
        URL URL = null;
        try {
            // A string that does not parse as a URL leaves URL null, so the method returns false
            // and the caller keeps the input as it is.
            URL = new URL(url);
        } catch (Exception ignored) {
        }
        if (URL != null) {
            String authority = URL.getAuthority();
            if (!TextUtils.isEmpty(authority) && (authority.contains("taobaocdn") || authority.contains("alicdn"))) {
                int pos = url.lastIndexOf("_");
                if (pos >= 0) {
                    String pattern = url.substring(pos + 1);
                    // A tail such as "400x400.jpg" or "q75.jpg" after the last underscore shows
                    // the URL already carries sizing, so it is not treated as rewritable.
                    return !pattern.matches("(\\d+x\\d+.*)|([qQ]\\d+\\.jpg)");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    public static String makeLocalUri(String filePath) {
        return "file://" + filePath;
    }
}
