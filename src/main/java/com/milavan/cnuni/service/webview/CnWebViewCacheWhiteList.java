/*
 * Gives "LDS_SIGN_PAGE" only for URLs that contain both the local epod app path and "/sign-page".
 * A null, empty or any other URL gives "".
 */
package com.milavan.cnuni.service.webview;

import android.text.TextUtils;

/**
 * 允许缓存的WebView url 白名单
 *
 */
public class CnWebViewCacheWhiteList {

    /**
     * 获取【签收页】的页面标识。通过【签收页】的本地环境H5找到url进行匹配
     *
     * @param url webview访问的页面url
     * @return 页面标识
     */
    public static String getSignPageTag(String url) {
        String signTag = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/milavan_local/lds_epod_app/")
                    && url.contains("/sign-page")) {
                signTag = "LDS_SIGN_PAGE";
            }
        }
        return signTag;
    }
}
