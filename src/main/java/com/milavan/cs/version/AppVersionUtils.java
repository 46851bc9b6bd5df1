/*
 * Version helpers for the update flow: a dot-separated version comparison used by
 * AppVersionInfoFromOss.canUpdate, a dialog that sends the user to a browser download, and a
 * lookup of the Orange description for the current language.
 */
package com.milavan.cs.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.utils.BrowserUtils;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

import org.apache.commons.collections4.MapUtils;

public class AppVersionUtils {

    private static final String LANGUAGE_TITLE_ZH = "最新版本";
    private static final String LANGUAGE_TITLE_EN = "the installation package";
    private static final String LANGUAGE_TITLE_RU = "установочный пакет";

    /**
     * 根据当前版本和待检测新版本比较
     *
     * @param currentVersion 当前版本
     * @param newVersion     待检测新版本
     * @return 如果是新版本，则返回true；否则，返回false
     */
    public static boolean isNewAppVersion(String currentVersion, String newVersion) {
        if (StringUtils.isEmpty(currentVersion) || StringUtils.isEmpty(newVersion)) {
            return false;
        }

        // split takes a regex, so the dot is escaped; unescaped, it would match every character.
        String[] strCurrentVersionArray = currentVersion.split("\\.");
        String[] strNewVersionArray = newVersion.split("\\.");

        for (int i = 0; i < strCurrentVersionArray.length; i++) {
            // The current version has more segments and all shared ones match, so the new one is
            // not newer: 1.2.0 against 1.2 returns false.
            if (i == strNewVersionArray.length) {
                return false;
            }
            if (!strCurrentVersionArray[i].equals(strNewVersionArray[i])) {
                // The first differing segment decides numerically, so 1.2 against 1.10 compares 2
                // with 10 and returns true. A non-integer segment here makes Integer.parseInt
                // throw NumberFormatException.
                return Integer.parseInt(strCurrentVersionArray[i]) < Integer.parseInt(strNewVersionArray[i]);
            }
        }
        // All current segments matched, so only a longer new version wins: 1.2 against 1.2.1
        // returns true, and equal versions return false.
        return strNewVersionArray.length > strCurrentVersionArray.length;
    }

    /**
     * 展示AlertDialog，用以通过外部浏览器下载更新APP
     *
     * @param downloadUrl 新版本APP下载地址
     * @param context     APP activity context
     * @param str_msg     提示信息
     * @param str_yes     确定键
     * @param str_cancel  取消键
     */
    public static void showAlertDialog(String downloadUrl,
                                       Context context,
                                       String str_msg,
                                       String str_yes,
                                       String str_cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置你的操作事项
        builder.setMessage(str_msg);
        // Confirming opens the download URL through BrowserUtils; either button dismisses the
        // dialog.
        builder.setPositiveButton(str_yes, (dialog, which) -> BrowserUtils.jumpToBrowserDownload(downloadUrl, context));
        builder.setNegativeButton(str_cancel, (dialog, which) -> {
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 获取Orange分配的版本描述
     * @param language  当前系统所用语言
     * @param versionInfoFromOrange     所获得的版本信息
     * @return 当前语言对应的版本描述，没有则返回null
     */
    public static String getAppVersionDescription(String language, AppVersionInfoFromOrange versionInfoFromOrange) {
        if (StringUtils.isEmpty(language) || versionInfoFromOrange == null) {
            return null;
        }
        Map<String, String> map = versionInfoFromOrange.getAppVersionDescription();
        if (MapUtils.isEmpty(map)) {
            return null;
        }
        // The key comes from LanguageUtil for the application instance, so language only has to be
        // non-empty. A missing key returns null.
        return map.get(LanguageUtil.getCurrentLanguage(CNUniApp.getInstance()));
    }
}
