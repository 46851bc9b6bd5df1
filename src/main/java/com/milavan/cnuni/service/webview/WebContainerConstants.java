/*
 * Holds string keys that name web page features, namely back-key hijacking, long-press image
 * saving, a native title bar and refresh, plus the https scheme prefix.
 */
package com.milavan.cnuni.service.webview;

public class WebContainerConstants
{
    ////////////// web feature ////////////////////
    public static final String PAGE_FEATURE_KEY_hijackBackPress = "hijackBackPress"; //劫持 back 键
    public static final String PAGE_FEATURE_KEY_longPressSaveImage = "longPressSaveImage"; //长安保存图片
    public static final String PAGE_FEATURE_KEY_useNativeTitleBar = "useNativeTitleBar"; //使用原生导航

    public static final String PAGE_FEATURE_KEY_needRefresh = "needRefresh";

    public static class WebScheme{
        public static final String HTTPS = "https://";
    }
}
