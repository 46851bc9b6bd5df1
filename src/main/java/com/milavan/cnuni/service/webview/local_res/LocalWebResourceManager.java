/*
 * Serves web requests from bundled assets instead of the network, using a url-to-file table read
 * from web_resources/resource_info.json. Each public entry point first calls loadWebResourcesMap,
 * which fills a static map once and keeps it for the process; lookups then match the full url
 * exactly. getLocalUCWebResource and getLocalWebResource share the same steps and differ only in
 * the response type they build.
 */
package com.milavan.cnuni.service.webview.local_res;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LocalWebResourceManager {

    private static final String TAG = "LocalWebResourceManager";

    private static Map<String, WebResourceInfo> webResourcesMap;


    /**
     * One table entry, keyed by url in the map; fileName is relative to the web_resources asset
     * folder and mimeType goes straight into the response.
     */
    public static class WebResourceInfo {
        public String url;
        public String fileName;
        public String mimeType;
    }

    /**
     * Returns null instead of throwing when the asset is missing or unreadable, so callers end on
     * their own null return.
     */
    private static InputStream getFileFromAssets(android.content.Context context, String fileName) {
        try {
            return context.getAssets().open("web_resources/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WebResourceResponse getLocalUCWebResource(android.content.Context context, String url) {
        //载入表数据
        loadWebResourcesMap(context);
        //读取本地资源
        if(webResourcesMap!=null) {
            // A miss, an unopenable asset or a map that failed to load all end at return null.
            // Both paths call substring(5), so the url must have at least five characters.
            WebResourceInfo info = webResourcesMap.get(url);
            if (info != null) {
                String fileName = info.fileName;
                String hitMessage = ">>> 命中本地资源，从本地获取JS[@" + fileName + "]: " + url.substring(5);
                InputStream is = getFileFromAssets(context, fileName);
                if (is != null) {
                    // The charset is fixed to UTF-8 whatever the mimeType.
                    return new WebResourceResponse(info.mimeType, "UTF-8", is);
                }
            }
        }
        String failMessage = ">>> 本地打开资源失败:" + url.substring(5);
        return null;
    }

    public static android.webkit.WebResourceResponse getLocalWebResource(android.content.Context context, String url) {
        //载入表数据
        loadWebResourcesMap(context);
        //读取本地资源
        if(webResourcesMap!=null) {
            WebResourceInfo info = webResourcesMap.get(url);
            if (info != null) {
                String fileName = info.fileName;
                String hitMessage = ">>> 命中本地资源，从本地获取JS[@" + fileName + "]: " + url.substring(5);
                InputStream is = getFileFromAssets(context, fileName);
                if (is != null) {
                    return new android.webkit.WebResourceResponse(info.mimeType, "UTF-8", is);
                }
            }
        }
        String failMessage = ">>> 本地打开资源失败:" + url.substring(5);
        return null;
    }

    public static boolean hasLocalResource(android.content.Context context, String url) {
        // Null is rejected before the map loads; any other url is true only if it is a key, even
        // if its asset would not open.
        if (url == null) {
            return false;
        }
        //载入表数据
        loadWebResourcesMap(context);
        //读取本地资源
        if (webResourcesMap == null) {
            return false;
        }
        return webResourcesMap.containsKey(url);
    }

    private static void loadWebResourcesMap(android.content.Context context) {

        // Only a successful load is kept; after a failure the map stays null and the next call
        // tries again.
        if (webResourcesMap != null) {
            return;
        }
        try {
            InputStream localRS = context.getAssets().open("web_resources/resource_info.json");
            // The whole file is read into one buffer sized by available(), decoded as UTF-8, then
            // mapped by fastjson onto WebResourceInfo values.
            int lenth = localRS.available();
            byte[] buffer = new byte[lenth];
            localRS.read(buffer);
            String resourceInfoStr = new String(buffer, StandardCharsets.UTF_8);
            webResourcesMap = JSON.parseObject(resourceInfoStr, new TypeReference<Map<String, WebResourceInfo>>() {
            });
            localRS.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
