/*
 * Collects static helpers for app and device identity: version lookup and comparison, system
 * property reads, app keys from the security data store, and a channel id that sets the device
 * class. Device detection flows one way: isCnRom picks the channel id, getChannelId caches it,
 * getTTID joins it with the version name, and isBaqiangVersion, getSourceFrom and isHaveSIMCard
 * read that TTID back. verName and CHANNEL_ID are static caches filled on first use, so once
 * CHANNEL_ID is set, later device checks in the process give the same answer.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.EnvModeEnum;

public class AppUtils {
    public static final String TAG = "AppUtils";
    private static String verName = "";
    private static String CHANNEL_ID;
    private static final String PHONE_CHANNEL_ID = "10005372";
    private static final String PDA_CHANNEL_ID = "10005371";
    private static final String UNKNOWN = "";
    public final static String HEX_UTIL_KEY = "HEX_UTIL_KEY";
    public static final String STATION_TAG = "CNSTATION";

    private static final String AUTH_CODE = "";

    // system property that is set on CN ROM devices
    private static final String CN_ROM_CODE = "persist.milavan.rom.code";
    public static final String MILAVAN_GROUP_NAME = "android_milavan_station_app";

    /**
     * Compares dot-separated numeric versions part by part and returns 1, 0 or -1. Trailing parts
     * count only when they are non-zero, so "1.2" against "1.2.0" gives 0 and "1.2" against
     * "1.2.1" gives -1. A non-numeric part or a null argument lands in the catch and yields -1.
     */
    public static int compareVersion(String version1, String version2) {
        try {
            if (version1.equals(version2)) {
                return 0;
            } else {
                String[] parts1 = version1.split("\\.");
                String[] parts2 = version2.split("\\.");
                int minLength = Math.min(parts1.length, parts2.length);
                int diff = 0;

                int index;
                // When all shared parts match, index ends at minLength, which is where the scans
                // of leftover parts start.
                for(index = 0; index < minLength; ++index) {
                    // Parts are compared as numbers, not text, so "1.10" against "1.9" gives 10 -
                    // 9 = 1 and the result 1.
                    diff = Integer.parseInt(parts1[index]) - Integer.parseInt(parts2[index]);
                    if (diff != 0) {
                        break;
                    }
                }

                if (diff == 0) {
                    for(int rest1 = index; rest1 < parts1.length; ++rest1) {
                        if (Integer.parseInt(parts1[rest1]) > 0) {
                            return 1;
                        }
                    }

                    for(int rest2 = index; rest2 < parts2.length; ++rest2) {
                        if (Integer.parseInt(parts2[rest2]) > 0) {
                            return -1;
                        }
                    }

                    return 0;
                } else {
                    return diff > 0 ? 1 : -1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads a system property through reflection by loading android.os.SystemProperties and
     * calling its static get(String). Because the method is static, the class object passed as
     * receiver is ignored. Any failure, such as a missing class or method, is swallowed and
     * returns the empty string.
     */
    public static String get(Context context, String key) throws IllegalArgumentException {
        String value = "";

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class systemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            String propertyKey = new String(key);
            value = (String) getMethod.invoke(systemProperties, propertyKey);
        } catch (Exception ignored) {
        }

        return value;
    }

    public static String getAppTTSKeys() {
        return "nls-service";
    }

    public static String getAppTag() {
        return STATION_TAG;
    }

    /**
     * After the first successful lookup, the version name is cached in verName. While the cache is
     * empty, each call asks the package manager again. A lookup failure or a null versionName
     * leaves the cache empty, so the next call retries.
     */
    public static String getAppVerName(@NonNull Context context) {
        try {
            if (TextUtils.isEmpty(verName)) {
                PackageInfo pi;
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                verName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    /**
     * Returns 0 when the lookup fails for any reason.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Does the same lookup for any package name, returning 0 when that package is not installed or
     * the lookup throws.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps the stage to a data-store index: TEST is 2, PRE is 1 and ONLINE is 0. Any other value,
     * including null, falls back to index 0, the same as ONLINE.
     */
    public static String getAppkey(Stage env, Application application) {


        if (Stage.TEST == env) {
            return AppUtils.getSecurityAppKey(application, 2);
        } else if (Stage.PRE == env) {
            return AppUtils.getSecurityAppKey(application, 1);
        } else if (Stage.ONLINE == env) {
            return AppUtils.getSecurityAppKey(application, 0);
        }

        return AppUtils.getSecurityAppKey(application, 0);
    }

    /**
     * Picks the PDA channel id when isCnRom is true and the phone id otherwise, and caches the
     * choice in CHANNEL_ID. If the check throws, the PDA id is returned without caching, so the
     * next call tries again.
     */
    public static String getChannelId(Context context) {
        try {
            if (TextUtils.isEmpty(CHANNEL_ID)) {
                if (isCnRom(context)) {
                    CHANNEL_ID = PDA_CHANNEL_ID;

                } else {
                    CHANNEL_ID = PHONE_CHANNEL_ID;
                }
            }
            return CHANNEL_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PDA_CHANNEL_ID;
    }

    /**
     * True when the installed build has the debuggable flag in its application info, whether or
     * not a debugger is attached.
     */
    public static boolean getDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Opens the asset through the application held by StationAndDeviceInfoUtils and joins its
     * lines with no separator, so line breaks are dropped. A missing or unreadable asset returns
     * null, while an empty asset returns an empty string.
     */
    public static String getFromAssets(String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(
                    StationAndDeviceInfoUtils.getInstance().getApplication().getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {

            String line = "";

            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Result;
    }

    /**
     * Returns the name of the running process whose pid matches, or null when the list is null or
     * no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static String getRomVersionCode(Context context) {
        return get(context, "ro.build.display.id");
    }

    /**
     * Reads the app key stored at the given index in the security component's static data store.
     * Returns "0" when the manager or the store is null or the lookup throws.
     */
    private static String getSecurityAppKey(Application application, int needAppKey) {
        String appKey = "0";

        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent compDataStore = securityGuardManager.getStaticDataStoreComp();
                if (compDataStore != null) {
                    appKey = compDataStore.getAppKeyByIndex(needAppKey, AUTH_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * Does the same data-store lookup, but by key for extra data, again with "0" as the fallback.
     */
    public static String getSecurityExtraData(Application application, String key) {
        String secretKey = "0";

        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent compDataStore = securityGuardManager.getStaticDataStoreComp();
                if (compDataStore != null) {
                    secretKey = compDataStore.getExtraData(key, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    public static String getSourceFrom(Context context) {
        if (isBaqiangVersion(context)) {
            return "baqiang";
        }
        return "phone";
    }

    public static String getTTID(@NonNull Context context) {
        String channelId = getChannelId(context);
        return !TextUtils.isEmpty(channelId) ? channelId + "@station_android_" + getAppVerName(context) : "10005371@station_android_5.5.4.2";
    }

    /**
     * Unlike getAppVersionCode, this returns -1 when the context or its package manager is null or
     * the package is not found. It fetches the package info twice, once for the null check and
     * once for the code.
     */
    public static int getVerCode(@Nullable Context context) {
        int verCode = -1;

        if (context != null && context.getPackageManager() != null) {
            try {
                if (null != context.getPackageManager().getPackageInfo(context.getPackageName(), 0)) {
                    verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return verCode;
    }

    public static String getVoiceAppKey() {
        return "nls-service-streaming";
    }

    /**
     * Returns the property string itself, not a boolean.
     */
    public static String isBA1V2(Context context) {
        return SystemIdsdUtil.get(context, "persist.milavan.device.code");
    }

    /**
     * True when the TTID contains the PDA channel id, which follows from the isCnRom result cached
     * by getChannelId.
     */
    public static boolean isBaqiangVersion(@NonNull Context context) {
        String ttid = getTTID(context);
        return !TextUtils.isEmpty(ttid) && ttid.contains(PDA_CHANNEL_ID);
    }


    /**
     * The first check needs IWRIST in the brand or model plus CNROM in the build display id. An
     * exception during that check counts as true. A device that passes the brand test but lacks
     * CNROM still falls through to the property check below.
     */
    public static boolean isCnRom(Context context) {
        try {
            if (Build.BRAND.toUpperCase(Locale.ROOT).contains("IWRIST") || Build.MODEL.toUpperCase(Locale.ROOT).contains("IWRIST")) {
                if (getRomVersionCode(context).contains("CNROM")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }

        // Any non-empty property value counts as a match; a null result also counts, since
        // "".equals(null) is false.
        String result = SystemIdsdUtil.get(context, CN_ROM_CODE);
        return !"".equals(result);
    }

    public static boolean isFullScreenPDAVersion(@NonNull Context context) {

        String MODEL = android.os.Build.MODEL;

        String BRAND = android.os.Build.BRAND;

        // Both flags need the model to be exactly "BA1" and differ only in the brand, which is
        // compared after lowercasing.
        boolean is_SunMi_Support = !TextUtils.isEmpty(MODEL) && MODEL.equals("BA1") && !TextUtils.isEmpty(BRAND) && BRAND.toLowerCase().equals("sunmi");
        boolean is_ZLTD_Support = !TextUtils.isEmpty(MODEL) && MODEL.equals("BA1") && !TextUtils.isEmpty(BRAND) && BRAND.toLowerCase().equals("zltd");

        return is_SunMi_Support || is_ZLTD_Support;
    }

    /**
     * Non-PDA builds report true without checking the SIM. PDA builds report true only when the
     * SIM state is READY, and false if the telephony lookup throws.
     */
    public static boolean isHaveSIMCard(Context context) {
        try {
            if (!isBaqiangVersion(context)) {
                return true;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CLog.e("isHaveSIMCard", "", "tm.getSimState(): " + tm.getSimState());

            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("isHaveSIMCard", "", "e.message: " + e.getMessage());
            return false;
        }

    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps the url in a JSON object with a single "url" key and passes its string form to the
     * hybrid navigator. Any failure is printed and swallowed.
     */
    public static void jumpToUrl(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            HybridNavigatorUtils.getInstance().openUrl(context, jsonObject.toJSONString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The launch activity is started first, because nothing after System.exit runs.
     */
    public static void restart(Context context) {
        startLaunchActivity(context);
        System.exit(0);
    }

    /**
     * Does nothing when the package has no launch intent. FLAG_ACTIVITY_CLEAR_TOP removes
     * activities above an existing instance of the launch activity.
     */
    public static void startLaunchActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * EnvModeEnum counterpart of the Stage overload with the same index mapping, where PREPARE
     * maps to 1 and anything else, including null, falls back to 0.
     */
    public static String getAppkey(EnvModeEnum env, Application application) {
        if (EnvModeEnum.TEST == env) {
            return AppUtils.getSecurityAppKey(application, 2);
        } else if (EnvModeEnum.PREPARE == env) {
            return AppUtils.getSecurityAppKey(application, 1);
        } else if (EnvModeEnum.ONLINE == env) {
            return AppUtils.getSecurityAppKey(application, 0);
        }

        return AppUtils.getSecurityAppKey(application, 0);
    }
}
