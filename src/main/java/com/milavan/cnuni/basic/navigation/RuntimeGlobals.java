/*
 * Process-wide mutable static state that other code reads and writes: scan and mail-number
 * settings, a cached multi-package flag, the update-dialog flag and the web container config.
 * changeWebViewContainer picks the web route from the URL's uccore flag and from ucCoreParam, so
 * config takes effect only once ucCoreParam is assigned.
 */
package com.milavan.cnuni.basic.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 保存运行时状态。
 */
public class RuntimeGlobals {
    public static final String BUNDLE_KEY_ACCOUNT_LOGIN_REPORT = "accountLoginReport";

    /**
     * 当前页面最底层的Activity
     */
    public static Activity preActivity;

    /**
     * 是否强制修复方向
     */
    public static boolean rotateImageEnabled;

    /**
     * Default mail-number pattern: one or more ASCII letters, digits or hyphens.
     */
    public static String mailNOPattern = "([a-zA-Z0-9]|-)+";

    /**
     * 是否过滤空格字符
     */
    public static boolean filterBlank = true;

    /**
     * 是否过滤非字母、非数字字符
     */
    public static boolean filterMailNO;

    public static int mailNOMinLen = 7;

    /**
     * 货架扫描正则
     */
    public static String shelfCodePattern = "(.*\\[.*\\].*)";

    /**
     * 是否设置了sharedUserId（多包模式），首次查询后缓存
     */
    private static Boolean sUidShared;

    public static boolean isMultiPackageMode(@NonNull Context context) {
        // The lookup runs once, and the result is cached for the process, including the false
        // stored after NameNotFoundException. Multi-package mode means the package's PackageInfo
        // has a non-empty sharedUserId.
        if (sUidShared == null) {
            try {
                sUidShared = !TextUtils.isEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).sharedUserId);
            } catch (PackageManager.NameNotFoundException e) {
                sUidShared = false;
            }
        }
        return sUidShared;
    }


    /**
     * 是否在显示应用更新弹框
     */
    public static boolean sAppUpdateDialogShowing;

    /**
     * Config read by changeWebViewContainer. While it is null, the plain container is chosen
     * unless the URL asks for uccore=true.
     */
    public static UCCoreParam ucCoreParam;

    /**
     * 判断是否使用UCCore加载WebView容器
     */
    public static String changeWebViewContainer(String url) {
        // Decision order: URL flag, then config switch, then SDK ceiling, then exact-match
        // blacklist.
        String useUC = Uri.parse(url).getQueryParameter("uccore");

        if (!TextUtils.isEmpty(useUC) && useUC.equals("true")) {
            return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
        }
        if (url.contains("uccore=true")) {
            return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
        }

        if (ucCoreParam == null || !ucCoreParam.use_uc_core) {
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }

        // For example, available_version_code 28 on SDK 30 gives the plain route.
        if (ucCoreParam.available_version_code <= 0 || Build.VERSION.SDK_INT > ucCoreParam.available_version_code) {
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }
        //check black list for uc container
        boolean isInBlackUrls = false;
        if (ucCoreParam.uc_black_urls != null) {
            for (String black_url : ucCoreParam.uc_black_urls) {
                if (url.equals(black_url)) {
                    isInBlackUrls = true;
                    break;
                }
            }
            if (isInBlackUrls) {
                return NavUrls.NAV_URL_NEW_WEBVIEW;
            }
        }

        return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
    }

}
