/*
 * Parses query-style parameters out of URL strings and serves images named by a custom local-image
 * scheme to WebView resource interception. getParamsFromUrl and getTag read key=value pairs after
 * a '?', swallow any exception, and return an empty map or null. loadLocalImage and
 * loadLocalImageUC share isLocalImageResource and loadLocalImageToStream. They differ only in
 * whether they build the platform or the UC WebResourceResponse type.
 */
package com.milavan.cnuni.service.webview.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CNUniWebViewUtils {

    /**
     * Splits on '#' so that every fragment with its own '?' adds pairs. Each pair is cut at its
     * first '=', so "k=a=b" maps k to "a=b". Pairs without '=' are dropped, values are not
     * decoded, and a later duplicate key overwrites an earlier one. Example: "p?x=1&y#q?x=2"
     * yields only x=2. A null input throws inside the try and yields an empty map.
     */
    public static Map<String, String> getParamsFromUrl(String paramString)
    {
        Map<String, String> params = new HashMap<>();


        try {

            String[] paramsFromUri = paramString.split("#");

            for (String parameter : paramsFromUri) {

                if (TextUtils.isEmpty(parameter) || !parameter.contains("?")) {
                    continue;
                }

                int startIndex = parameter.indexOf("?");

                String parameterNeedFilter = parameter.substring(startIndex + 1);

                if (TextUtils.isEmpty(parameterNeedFilter)) {
                    continue;
                }

                String[] strings = parameterNeedFilter.split("&");
                for (String s : strings) {
                    int index = s.indexOf("=");
                    if (index < 0) {
                        continue;
                    }
                    params.put(s.substring(0, index), s.substring(index + 1));
                }

            }

        } catch (Exception ignored) {

        }

        return params;

    }

    /**
     * Scans the pairs after the first '?' and returns the value of the first pageTag key, so
     * "page?a=1&pageTag=home" gives "home". Returns null for empty input, for no '?', or when no
     * such key exists.
     */
    public static String getTag(String url) {
        String tag = null;
        try {

            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                int startIndex = url.indexOf("?");
                String parameterNeedFilter = url.substring(startIndex + 1);
                if (!TextUtils.isEmpty(parameterNeedFilter)) {
                    String[] strKVs = parameterNeedFilter.split("&");
                    int index;
                    String strKey;
                    for (String strKV : strKVs) {
                        index = strKV.indexOf("=");
                        if (index < 0) {
                            continue;
                        }
                        strKey = strKV.substring(0, index);
                        if ("pageTag".equals(strKey)) {
                            tag = strKV.substring(index + 1);
                            break;
                        }
                    }
                }
            }

        } catch (Exception ignore) {

        }
        return tag;
    }

    public static boolean isLocalImageResource(String url) {
        // The scheme may appear anywhere in the URL, not only at its start.
        return !TextUtils.isEmpty(url) && url.contains("cnunilocalimage://");
    }

    public static WebResourceResponse loadLocalImage(String url) {

        // The stream is null when the path is refused or cannot be opened, and the response is
        // still built around it.
        if (isLocalImageResource(url)) {
            InputStream stream = loadLocalImageToStream(url);
            return new WebResourceResponse("image/jpg", "UTF-8", stream);
        }
        return null;
    }

    private static InputStream loadLocalImageToStream(String url) {
        if (url.contains("cnunilocalimage://")) {
            // Every occurrence of the scheme is removed, and the trimmed rest is used as a file
            // path.
            String imgPath = url.replace("cnunilocalimage://", "");
            try {
                File file = new File(imgPath.trim());
                Context context = ContextUtil.getContext();
                String path = file.getCanonicalPath();
                // Canonical paths resolve ".." and links before the comparison. A path inside the
                // app data directory is refused with null unless it lies under the cache directory
                // or the image temp cache directory. Paths outside the data directory go on to be
                // opened.
                if (path.startsWith(new File(context.getApplicationInfo().dataDir).getCanonicalPath() + File.separator)
                        && !path.startsWith(context.getCacheDir().getCanonicalPath() + File.separator)
                        && !path.startsWith(new File(ImageTempCacheUtil.getImageTempCacheDir(context)).getCanonicalPath() + File.separator)) {
                    return null;
                }
                // A missing file is only logged here. FileInputStream then throws
                // FileNotFoundException, which is an IOException, so the method returns null.
                if (!file.exists()) {
                    CLog.e("PROTOCOL_LOCAL_IMAGE", "", " imgPath: " + imgPath);
                }
                return new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static com.uc.webview.export.WebResourceResponse loadLocalImageUC(String url) {

        if (isLocalImageResource(url)) {
            InputStream stream = loadLocalImageToStream(url);
            return new com.uc.webview.export.WebResourceResponse("image/jpg", "UTF-8", stream);
        }
        return null;
    }
}
