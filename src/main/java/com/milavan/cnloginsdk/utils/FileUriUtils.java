package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picked file's URI: the app's own login module's (com.milavan.cnlogin.biz.cnloginsdk.utils.FileUriUtils).
 */
public class FileUriUtils {

    public static String getFilePathByUri(Context context, Uri uri) {
        return com.milavan.cnlogin.biz.cnloginsdk.utils.FileUriUtils.getFilePathByUri(context, uri);
    }
}
