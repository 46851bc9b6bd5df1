/*
 * Checks whether an APK file can replace the running app. verifyApk reads both package infos with
 * signatures, then requires a version code no lower than the installed one, a native-library ABI
 * the device supports, and at least one shared signature, stopping at the first failure. verifyAbi
 * works from the APK's zip entries alone, so it can also be called by itself.
 */
package com.milavan.wenger_upgrade.upgrader.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUtils {
    private static final String TAG = "ApkUtils";

    /**
     * 验证 ABI 是否匹配
     *
     * @param apkPath 路径
     * @return ApkVerifyResult
     */
    public static ApkVerifyResult verifyAbi(@NonNull String apkPath) {
        // 获取设备支持的ABI
        List<String> abis = Arrays.asList(Build.SUPPORTED_ABIS);

        // 创建一个文件对象
        File file = new File(apkPath);
        // A missing path or a directory is reported as PACKAGE_INFO_ERROR, the same result as a
        // read failure below.
        if (!file.exists() || !file.isFile()) {
            WLog.e(TAG, "The specified APK file does not exist or is not a file.");
            return ApkVerifyResult.PACKAGE_INFO_ERROR;
        }

        // 存储APK文件中的ABI
        Set<String> apkAbis = new HashSet<>();

        // 读取APK文件
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // 检查是否是lib目录下的文件
                if (name.startsWith("lib/") && name.indexOf('/', 4) > 0) {
                    // 提取ABI目录名
                    String abi = name.substring(4, name.indexOf('/', 4));
                    // For lib/arm64-v8a/libfoo.so the first slash at or after index 4 ends the
                    // folder name, so arm64-v8a is added; the set keeps each ABI once, and entries
                    // like lib/x.so with no further slash are skipped.
                    apkAbis.add(abi);
                }
            }
        } catch (IOException e) {
            WLog.e(TAG, "Error reading APK file: " + e.getMessage());
            return ApkVerifyResult.PACKAGE_INFO_ERROR;
        }

        // 输出验证结果
        WLog.i(TAG, "Device ABI: " + abis + ", APK ABI: " + apkAbis);
        // Device ABIs are tried in the platform's order, and any one present in the APK passes; an
        // APK with no lib/ folder leaves the set empty and so yields FAIL_ABI_NOT_MATCH.
        for (String abi : abis) {
            if (apkAbis.contains(abi)) {
                return ApkVerifyResult.SUCCESS;
            }
        }
        return ApkVerifyResult.FAIL_ABI_NOT_MATCH;
    }

    /**
     * 验证 apk 可用性
     *
     * @param context Context
     * @param apkPath 路径
     * @return ApkVerifyResult
     */
    public static ApkVerifyResult verifyApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return ApkVerifyResult.PARAMS_ERROR;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            // Only the lookup of the installed app's own info can throw NameNotFoundException; the
            // archive info is parsed from the file and is null if the file can't be read as a
            // package.
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (appInfo == null || apkInfo == null) {
                return ApkVerifyResult.PACKAGE_INFO_ERROR;
            }
            boolean varifyVersionCode = verifyVersionCode(appInfo, apkInfo);
            if (!varifyVersionCode) {
                return ApkVerifyResult.FAIL_VERSION_CODE;
            }
            // The ABI check's own result, for example PACKAGE_INFO_ERROR for an unreadable zip, is
            // passed through unchanged.
            ApkVerifyResult verifyAbi = verifyAbi(apkPath);
            if (!ApkVerifyResult.SUCCESS.equals(verifyAbi)) {
                return verifyAbi;
            }
            boolean varifySignRes = verifySignatures(appInfo, apkInfo);
            return varifySignRes ? ApkVerifyResult.SUCCESS : ApkVerifyResult.FAIL_SIGNATURE_NOT_MATCH;
        } catch (PackageManager.NameNotFoundException e) {
            WLog.e(TAG, "verifySignatures error: " + e.getMessage());
            return ApkVerifyResult.PACKAGE_INFO_ERROR;
        }
    }

    /**
     * 验证签名
     *
     * @param appInfo AppInfo
     * @param apkInfo ApkInfo
     * @return boolean
     */
    public static boolean verifySignatures(@NonNull PackageInfo appInfo, @NonNull PackageInfo apkInfo) {
        Signature[] apkSignatures = apkInfo.signatures;
        Signature[] appSignatures = appInfo.signatures;
        // Every APK signature is tried against every installed signature; when no pair is equal
        // the result is false.
        for (Signature anApkSignature : apkSignatures) {
            for (Signature anAppSignature : appSignatures) {
                // Any single pair with equal signature bytes between the two signature lists counts
                // as a match.
                if (anAppSignature.equals(anApkSignature)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 验证版本号
     *
     * @param appInfo AppInfo
     * @param apkInfo ApkInfo
     * @return boolean
     */
    public static boolean verifyVersionCode(@NonNull PackageInfo appInfo, @NonNull PackageInfo apkInfo) {
        WLog.i(TAG, "Version Code: app: " + appInfo.versionCode + ", apk: " + apkInfo.versionCode);
        // Equal codes pass, so the same version code may be reinstalled; installed 42 against APK
        // 41 fails, and 42 against 42 or 43 passes.
        return appInfo.versionCode <= apkInfo.versionCode;
    }
}
