package com.milavan.wenger_upgrade.upgrader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.constants.AppStoreTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class AppStoreUtils {
    private static final String TAG = "AppStoreUtils";

    @NonNull
    public static List<AppStoreTypeEnum> getAvailableStoreTypes(Context context) {
        // Every enum value except SELF and NONE is checked, and only those whose store package is
        // installed are kept, in declaration order; the list may be empty but is never null.
        return Arrays.stream(AppStoreTypeEnum.values())
                .filter(appStoreTypeEnum -> {
                    if (AppStoreTypeEnum.SELF.equals(appStoreTypeEnum))
                        return false;

                    if (AppStoreTypeEnum.NONE.equals(appStoreTypeEnum))
                        return false;

                    return hasStore(context, appStoreTypeEnum);
                }).collect(Collectors.toList());
    }

    @Nullable
    private static String getDefaultStorePackageName(Context context) {
        String mockTarget = "market://details?id=dummy";
        Uri uri = Uri.parse(mockTarget);

        return resolvePackageName(context, uri);
    }

    @NonNull
    public static AppStoreTypeEnum getDefaultStoreType(Context context) {
        return AppStoreTypeEnum.fromPackageName(getDefaultStorePackageName(context));
    }

    public static boolean isRequestedInstallPermission(Context context) {
        try {
            boolean isREQUEST_INSTALL_PACKAGES_Requested = false;
            boolean isINSTALL_PACKAGES_Requested = false;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            if (permissions != null) {
                for (String p : permissions) {
                    // Both permissions have to be declared, and the loop stops early once both are
                    // seen; a manifest requesting no permissions leaves the array null, which
                    // returns false.
                    if (p.equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
                        isREQUEST_INSTALL_PACKAGES_Requested = true;
                    }
                    if (p.equals("android.permission.INSTALL_PACKAGES")) {
                        isINSTALL_PACKAGES_Requested = true;
                    }

                    if (isREQUEST_INSTALL_PACKAGES_Requested && isINSTALL_PACKAGES_Requested) {
                        break;
                    }
                }
                return isREQUEST_INSTALL_PACKAGES_Requested && isINSTALL_PACKAGES_Requested;
            }
        } catch (PackageManager.NameNotFoundException e) {
            WLog.e(TAG, "isRequestedInstallPermission 未知错误：" + e.getMessage());
        }

        return false;
    }

    @NonNull
    public static AppStoreTypeEnum getStoreType(Context context) {
        if (isRequestedInstallPermission(context)) {
            return AppStoreTypeEnum.SELF;
        }
        return getDefaultStoreType(context);
    }

    public static boolean hasInstallPermission(Context context) {
        if (context == null) return false;

        // Android 8.0 (API 26) 及以上需要检查安装未知应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the per-app setting for installing unknown apps decides; older versions
            // have no such setting, so true is returned.
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    public static Boolean hasStore(Context context, AppStoreTypeEnum appStoreTypeEnum) {
        try {
            // This lookup only tests presence: success means installed, NameNotFoundException
            // means not installed, and any other exception is logged and also treated as absent.
            context.getPackageManager().getPackageInfo(
                    appStoreTypeEnum.getPackageName(),
                    PackageManager.GET_ACTIVITIES
            );
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            WLog.w(TAG, "商店未安装: " + appStoreTypeEnum.getPackageName());
        } catch (Exception e) {
            WLog.e(TAG, "未知错误：" + e.getMessage());
        }
        return false;
    }

    @Nullable
    private static String resolvePackageName(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category;
            // any exception is logged and gives null.
            ActivityInfo info = intent.resolveActivityInfo(packageManager, PackageManager.MATCH_DEFAULT_ONLY);

            return info != null ? info.packageName : null;
        } catch (Exception e) {
            WLog.e(TAG, "resolvePackageName 未知错误：" + e.getMessage());
        }
        return null;
    }

    public static boolean verifyStoreUrl(Context context, Uri uri) {
        if (uri == null) return false;

        String defaultPackageName = resolvePackageName(context, uri);
        AppStoreTypeEnum defaultStoreType = AppStoreTypeEnum.fromPackageName(defaultPackageName);

        // A link passes if its default handler maps to a known store type, or else if the store
        // type derived from the link's host is installed; a null link fails at once.
        return !AppStoreTypeEnum.NONE.equals(defaultStoreType) ||
                hasStore(context, AppStoreTypeEnum.fromHost(uri.getHost()));
    }
}
