/*
 * Public mutable static settings shared across the app, plus two helpers. changeWebViewContainer
 * chooses between the plain and "_uc" web view routes using the URL's uccore parameter and the
 * optional ucCoreParam. isMultiPackageMode caches whether the package declares a sharedUserId.
 * Nothing synchronizes the fields, so readers see whatever was last assigned.
 */
package com.milavan.cnuni.common_business.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.upload.SendHomeOssSettings;

import java.util.List;

public class RuntimeGlobals {
    public static int mailNOMinLen = 7;

    public static boolean filterMailNO = false;

    public static boolean rotateImageEnabled = false;

    public static String mailNOPattern = "([a-zA-Z0-9]|-)+";

    public static String shelfCodePattern = "(.*\\[.*\\].*)";

    public static Activity preActivity;

    public static boolean filterBlank = true;

    public static boolean isShelfCodeReplace = false;

    public static SendHomeOssSettings sendHomeOssSettings = null;

    public static boolean showMobileOcrIcon = false;

    public static boolean toolScanNew = true;//true刷新扫码器，false未刷新扫码器

    public static boolean sAppUpdateDialogShowing;//判断是否有升级弹窗

    public static String pkgManagementUrl;

    public static UCCoreParam ucCoreParam;

    public static final String BUNDLE_KEY_ACCOUNT_LOGIN_REPORT = "accountLoginReport";

    /**
     * 超级搜索powerSearch版本
     */
    public static boolean sHasSuperSearch;//超级搜索的强制开关
    /**
     * These are key strings only; the forced switch itself is sHasSuperSearch.
     */
    public static final String KEY_SUPER_SEARCH_OUTSIDE = "turnOnSuperSearchOutSide";//超级搜索页面外强制开启
    public static final String KEY_SUPER_SEARCH_ALL = "turnOnSuperSearchAll";//全局强制开启超级搜索

    /**
     * 判断打印机是否是目标打印机
     */
    public static String targetPrinterList = "HM300-M2,HM-E200,HM-A300,HMA300L,CS3,CNCPC," +
            "XP-P3301B,XP1-XY,XP1-KM";

    private static final Thread sMainThread = Looper.getMainLooper().getThread();

    private static final String TAG = "RuntimeGlobals";

    public static String changeWebViewContainer(String inputUrl) {
        // The UC route is the default, returned on a parse failure, when ucCoreParam is null, and
        // whenever no rule below opts out.
        String realUrl = NavUrls.NAV_URL_NEW_WEBVIEW_UC;
        Uri uri = null;
        try {
            uri = Uri.parse(inputUrl);
        } catch (Exception e) {
            CLog.e(TAG, "URL parse failed." + e.getLocalizedMessage());
            e.printStackTrace();
        }

        if (uri == null) {
            return realUrl;
        }

        String uc = uri.getQueryParameter("uccore");
        // The parsed query value "false" selects the plain web view.
        if (!TextUtils.isEmpty(uc)&&uc.equals("false")){
            //链接明确声明了不使用uc
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }

        // A raw-text check that also catches "uccore=false" outside the parsed query, such as in
        // the fragment.
        if (inputUrl.contains("uccore=false")){
            //链接明确声明了不使用uc
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }

        // The blacklist is consulted only when use_uc_core is set, available_version_code is
        // positive and the SDK is at or below it. Example: a code of 28 on SDK 29 skips the loop
        // and still returns the UC route. Blacklist entries match only by exact equality with the
        // whole URL.
        if (null != ucCoreParam) {
            if (ucCoreParam.use_uc_core) {
                if (ucCoreParam.available_version_code > 0) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion <= ucCoreParam.available_version_code) {
                        //进一步动态下发，黑名单做兼容处理
                        List<String> urlBlack = ucCoreParam.uc_black_urls;
                        if (null != urlBlack) {
                            for (String url : urlBlack) {
                                //如果命中黑名单
                                if (inputUrl.equals(url)) {
                                    return NavUrls.NAV_URL_NEW_WEBVIEW;
                                }
                            }
                            //没有命中黑名单
                            return realUrl;
                        }
                    }
                }
            }
        }

        return realUrl;
    }

    /**
     * 多包模式
     */
    private static Boolean sUidShared;

    public static boolean isMultiPackageMode(@NonNull Context context) {
        // Computed once per process from the first caller's context, with null meaning not yet
        // computed. A missing package counts as not shared.
        if (sUidShared == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sUidShared = !TextUtils.isEmpty(packageInfo.sharedUserId);
            } catch (PackageManager.NameNotFoundException ignored) {
                sUidShared = false;
            }
        }
        return sUidShared;
    }
}
