package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picked file's URI (see {@link FileUriUtils}).
 */
public class UriToPathUtil {

    public static String uri2Path(Context context, Uri uri) {
        return FileUriUtils.getFilePathByUri(context, uri);
    }
}
