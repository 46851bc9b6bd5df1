/*
 * Static helpers that read app, device and build facts: package label, version name and code,
 * debug flag, process name, hidden system properties read by reflection, keys from the security
 * guard static data store, and version-string comparison. Device classification is a chain:
 * getSourceFrom and isHaveSIMCard call isBaqiangVersion, which builds the TTID from getChannelId,
 * which picks the PDA or phone channel with isCnRom. Channel id and version name are cached in
 * static fields after the first successful read, so later calls get the cached value whatever
 * context they pass. Many helpers swallow exceptions and return an empty string, "0", 0, -1 or
 * false instead.
 */
package com.milavan.cnuni.basic.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.milavan.cnuni.basic.enums.DeviceSourceFromEnum;
import com.milavan.cnuni.basic.env.CnUniEnv;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class AppUtils {

  /**
   * Cache for getAppVerName; it stays empty until the first successful lookup and is then reused
   * for the life of the process.
   */
  private static String verName = "";
  private final static String UNKNOWN = "";
  private final static String PHONE_CHANNEL_ID = "10005372";
  private final static String PDA_CHANNEL_ID = "10005371";
  private static final String CN_ROM_CODE = "persist.milavan.rom.code";
  private static final String AUTH_CODE = "";
  /**
   * Set lazily by getChannelId to one of the two channel ids above and never reset.
   */
  private static String CHANNEL_ID;

  public static final String MILAVAN_GROUP_NAME = "android_milavan_station_app";
  public static final String HEX_UTIL_KEY = "HEX_UTIL_KEY";

  public final static String TAG = "AppUtils";

  /**
   * Reads a system property through the hidden static android.os.SystemProperties.get(String),
   * loaded by reflection via the context's class loader. Any failure, including the class or
   * method not being found, leaves the result as UNKNOWN, so callers get an empty string rather
   * than an exception.
   */
  public static String get(Context context, String key) throws IllegalArgumentException {
    String ret = UNKNOWN;
    try {
      ClassLoader cl = context.getClassLoader();
      @SuppressWarnings("rawtypes")
      Class SystemProperties = cl.loadClass("android.os.SystemProperties");
      //參數類型
      @SuppressWarnings("rawtypes")
      Class[] paramTypes = new Class[1];
      paramTypes[0] = String.class;
      Method get = SystemProperties.getMethod("get", paramTypes);
      //參數
      Object[] params = new Object[1];
      params[0] = new String(key);
      // SystemProperties.get is static, so the receiver passed to invoke is ignored.
      ret = (String) get.invoke(SystemProperties, params);
    } catch (IllegalArgumentException e) {
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * Resolves the label from its string resource id through the context held by ContextUtil; if
   * ContextUtil has no context yet or the label is not a string resource, the exception is caught
   * and an empty string is returned.
   */
  public static String getAppName() {
    String name = "";
    try {
      Context context = ContextUtil.getContext();
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(
          context.getPackageName(), 0);
      int labelRid = packageInfo.applicationInfo.labelRes;
      name = context.getResources().getString(labelRid);
    } catch (Exception e) {
    }
    return name;
  }

  public static String getAppVerName(@NonNull Context context) {
    try {
      // Only a non-empty result is kept; once cached, a call with a different context still gets
      // the stored name.
      if (TextUtils.isEmpty(verName)) {
        verName = context.getPackageManager().getPackageInfo(
            context.getPackageName(), 0).versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return verName;
  }

  /**
   * Version code of any installed package by name; 0 when it is not installed or the lookup fails.
   */
  public static int getAppVersionCode(Context context, String package_name) {
    int ret = 0;
    try {
      ret = context.getPackageManager().getPackageInfo(package_name, 0).versionCode;
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }

  /**
   * Maps the environment to a store index: TEST gives 2, PRE gives 1, ONLINE gives 0, and any
   * other value, including null, falls back to 0.
   */
  public static String getAppkey(CnUniEnv env, Application application) {
    if (CnUniEnv.TEST == env) {
      //测试环境app key
      return getSecurityAppKey(application, 2);
    } else if (CnUniEnv.PRE == env) {
      //预发 app key
      return getSecurityAppKey(application, 1);
    } else if (CnUniEnv.ONLINE == env) {
      //正式 app key
      return getSecurityAppKey(application, 0);
    }
    return getSecurityAppKey(application, 0);
  }

  public static String getChannelId(Context context) {
    try {
      // Decided once per process: isCnRom true gives the PDA id, false the phone id. The PDA id at
      // the end is returned only if this block throws.
      if (TextUtils.isEmpty(CHANNEL_ID)) {
        CHANNEL_ID = isCnRom(context) ? PDA_CHANNEL_ID : PHONE_CHANNEL_ID;
      }
      return CHANNEL_ID;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return PDA_CHANNEL_ID;
  }

  public static boolean getDebugMode(Context context) {
    ApplicationInfo appinfo = context.getApplicationInfo();
    return 0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
  }

  /**
   * Linear scan of running processes for the pid; null when the list is unavailable or no entry
   * matches.
   */
  public static String getProcessName(Context context, int pid) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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
   * Reads the app key at the given index from the security guard static data store. "0" is
   * returned when the manager or component is null or any call throws.
   */
  public static String getSecurityAppKey(Application application, int index) {
    try {
      SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
      if (securityGuardManager != null) {
        IStaticDataStoreComponent staticDataStoreComp =
            securityGuardManager.getStaticDataStoreComp();
        if (staticDataStoreComp != null) {
          return staticDataStoreComp.getAppKeyByIndex(index, AUTH_CODE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "0";
  }

  /**
   * Same lookup path as getSecurityAppKey, but fetches extra data by key, with the same "0"
   * fallback.
   */
  public static String getSecurityExtraData(Application application, String key) {
    try {
      SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
      if (securityGuardManager != null) {
        IStaticDataStoreComponent staticDataStoreComp =
            securityGuardManager.getStaticDataStoreComp();
        if (staticDataStoreComp != null) {
          return staticDataStoreComp.getExtraData(key, AUTH_CODE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "0";
  }

  public static String getSourceFrom(Context context) {
    if (isBaqiangVersion(context)) {
      return DeviceSourceFromEnum.BAQIANG.getSourceFrom();
    }
    return DeviceSourceFromEnum.PHONE.getSourceFrom();
  }

  @NonNull
  public static String getTTID(@NonNull Context context) {
    String channel = getChannelId(context);
    if (!TextUtils.isEmpty(channel)) {
      channel = channel + "@cnuni_android_" + getAppVerName(context);
    } else {
      channel = "10005371" + "@cnuni_android_" + "1.0.0";
    }
    return channel;
  }

  /**
   * Stays -1 when context is null or the package manager or package info is unavailable; package
   * info is fetched twice, once for the null test and once to read the code.
   */
  public static int getVerCode(@Nullable Context context) {
    int verCode = -1;
    try {
      if (context != null && context.getPackageManager() != null && context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0) != null) {
        verCode = context.getPackageManager().getPackageInfo(
            context.getPackageName(), 0).versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return verCode;
  }

  /**
   * True when the TTID contains the PDA channel id, so it follows the channel chosen by
   * getChannelId from isCnRom on its first call.
   */
  public static boolean isBaqiangVersion(@NonNull Context context) {
    String channel = getTTID(context);
    return !TextUtils.isEmpty(channel) && channel.contains(PDA_CHANNEL_ID);
  }

  /**
   * True when brand or model contains IWRIST and the ROM display id contains CNROM, when that
   * check throws, or when persist.milavan.rom.code is non-empty.
   */
  public static boolean isCnRom(Context context) {
    boolean isCArom = false;
    try {
      if ((Build.BRAND.toUpperCase(Locale.ROOT).contains("IWRIST") || Build.MODEL.toUpperCase(
          Locale.ROOT).contains(
          "IWRIST")) && getRomVersionCode(context).contains("CNROM")) {
        isCArom = true;
      }
    } catch (Exception e) {
      isCArom = true;
    }
    // The || short-circuits, so the system property is read only when the brand and ROM test gave
    // false.
    return isCArom || !"".equals(SystemIdsdUtil.get(context, CN_ROM_CODE));
  }

  /**
   * True only when the model is exactly BA1 and the brand, lowercased, equals one of two fixed
   * brand names.
   */
  public static boolean isFullScreenPDAVersion(@NonNull Context context) {
    String device = Build.MODEL;
    String company = Build.BRAND;
    boolean isSunMi = !TextUtils.isEmpty(device) && device.equals("BA1")
        && !TextUtils.isEmpty(company) && company.toLowerCase().equals("sunmi");
    boolean isZlt = !TextUtils.isEmpty(device) && device.equals("BA1")
        && !TextUtils.isEmpty(company) && company.toLowerCase().equals("zltd");
    return isSunMi || isZlt;
  }

  /**
   * Non-PDA builds are assumed to have a SIM. On PDA builds 5 is TelephonyManager.SIM_STATE_READY,
   * so an absent, locked or not-ready SIM gives false, as does any exception such as a missing
   * telephony service.
   */
  public static boolean isHaveSIMCard(Context context) {
    try {
      if (isBaqiangVersion(context)) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() == 5;
      } else {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Only NameNotFoundException is caught; any other failure propagates to the caller.
   */
  public static boolean isPackageInstalled(Context context, String pakageName) {
    boolean got = false;
    try {
      context.getPackageManager().getPackageInfo(pakageName, 0);
      got = true;
    } catch (PackageManager.NameNotFoundException e) {
      got = false;
    }
    return got;
  }

  /**
   * Version code of this app's own package, 0 on any failure.
   */
  public static int getAppVersionCode(Context context) {
    int ret = 0;
    try {
      ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }

  public static String getAppTTSKeys() {
    return "nls-service";
  }

  public static String getVoiceAppKey() {
    return "nls-service-streaming";
  }


  /**
   * 比较配置的版本号 a.b.c 与 a.b.d
   *
   * @param version1 版本号1 “a.b.c”
   * @param version2 版本号2 “a.b.d”
   * @return a.b.c>a.b.d
   */
  public static boolean compareConfigVersion(String version1, String version2) {
    // Segments are compared as strings: a longer segment wins first, then lexicographic order,
    // which agrees with numeric order for digit-only segments without leading zeros. "1.10" vs
    // "1.9": second segment length 2 vs 1 gives true. If all shared segments tie, more segments
    // wins, so "1.2.0" vs "1.2" is true; equal strings give false.
    String[] config1 = version1.split("\\.");
    String[] config2 = version2.split("\\.");
    int length = Math.min(config1.length, config2.length);
    int gap = 0;
    for (int i = 0; i < length; i++) {
      gap = config1[i].length() - config2[i].length();
      if (gap != 0) {
        break;
      }
      gap = config1[i].compareTo(config2[i]);
      if (gap != 0) {
        break;
      }
    }
    if (gap == 0) {
      gap = config1.length - config2.length;
    }
    return gap > 0;
  }

  public static int compareVersion(String version1, String version2) {
    try {
      // Returns 1, 0 or -1. Shared segments are compared as integers; if they tie, the longer
      // version wins only when a remaining segment is above zero, so "1.1.1" vs "1.1" gives 1
      // while "1.0" vs "1" gives 0. Any parse failure or null input is caught and reported as -1,
      // the same as version1 being lower.
      if (version1.equals(version2)) {
        return 0;
      }

      String[] config1 = version1.split("\\.");
      String[] config2 = version2.split("\\.");
      int length = Math.min(config1.length, config2.length);
      int i = 0;
      int gap = 0;
      for (; i < length; i++) {
        int a = Integer.parseInt(config1[i]);
        int b = Integer.parseInt(config2[i]);
        gap = a - b;

        if (gap != 0) {
          break;
        }
      }

      if (gap == 0) {
        // e:1.1.1 , 1.1
        for (int j = i; j < config1.length; j++) {
          int code = Integer.parseInt(config1[j]);
          if (code > 0) {
            return 1;
          }
        }

        for (int j = i; j < config2.length; j++) {
          int code = Integer.parseInt(config2[j]);
          if (code > 0) {
            return -1;
          }
        }

        return 0;
      }

      return gap > 0 ? 1 : -1;
    } catch (Throwable e) {
      e.printStackTrace();
      return -1;
    }
  }
}
