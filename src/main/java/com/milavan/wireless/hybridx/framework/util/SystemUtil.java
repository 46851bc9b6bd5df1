/*
 * Reads device and locale information: status bar height, dp conversion, Build fields and device
 * identifiers. IMEI, IMSI and MAC values are cached in SharedPreferences, so a value found or
 * generated once is reused on later calls. When the telephony service returns nothing, a generated
 * 15-character string takes its place. Identifier reads catch every exception, print it, and
 * return whatever value had been reached, which may be null.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ut.device.UTDevice;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;

public class SystemUtil {

    /**
     * IMSI is a key inside the preferences file named by IMEI. IMEI is used as both a file name
     * and a key.
     */
    static final String IMSI = "system_imsi";

    static final String IMEI = "system_imei";
    static final String MACADDRESS = "system_mac_address";

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. A lookup result of 0 means
        // the resource was not found.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        //部分手机可能通过上面方式获取不到statusBar的高度
        //手动赋值一个值
        if (result == 0) {
            result = dip2px(context, 26);
        }
        return result;
    }

    public static int dip2px(Context mContext, float dpValue) {
        float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否是PDA设备
     */
    public static boolean isPda() {
        // Hard-coded; no detection is done.
        return false;
    }

    /**
     * 获取手机IMSI号，隐私信息，要权限申请
     */
    @SuppressLint("MissingPermission")
    public static String getImsi() {
        String imsi = null;
        try {
            // The cached value is read first. The telephony service is queried only when nothing
            // non-empty is cached.
            SharedPreferences sharedPreferences = ContextUtil.getContext().getSharedPreferences(IMEI, Context.MODE_PRIVATE);
            imsi = sharedPreferences.getString(IMSI, null);
            if (imsi == null || imsi.length() == 0) {
                TelephonyManager tm = (TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();
                if (null == imsi || "".equals(imsi)) {
                    // getImsi and getImei each generate their own fallback, so the two cached
                    // values can differ.
                    imsi = generateImei();
                }
                // Spaces are removed and the value is left-padded with zeros to at least 15
                // characters, so a 13-character value gains two leading zeros. Longer values are
                // kept whole.
                imsi = imsi.replaceAll(" ", "");
                imsi = imsi.trim();
                while (imsi.length() < 15) {
                    imsi = "0" + imsi;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(IMSI, imsi);
                editor.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * 如果拿不到IMEI号的话，自己生成一个
     */
    private static String generateImei() {
        // Builds 15 characters: the last 5 digits of the current milliseconds, the first 6
        // characters of the model name with spaces removed, padded with '0', and 4 hex digits.
        // Because the random source is seeded with the same millisecond value, two calls in the
        // same millisecond return the same string.
        long currentTimes = System.currentTimeMillis();
        StringBuffer temp = new StringBuffer();
        Random random = new Random(currentTimes);
        temp.append(Long.toString(currentTimes).substring(Long.toString(currentTimes).length() - 5));

        StringBuffer model = new StringBuffer();
        model.append(Build.MODEL.replaceAll(" ", ""));
        while (model.length() < 6) {
            model.append('0');
        }
        temp.append(model.substring(0, 6));

        long random4Bit = 0;
        // Retries until the value is at least 0x1000. Such a value has at least four hex digits,
        // so substring(0, 4) cannot fail.
        while (random4Bit < 0x1000) {
            random4Bit = random.nextLong();
        }

        temp.append(Long.toHexString(random4Bit).substring(0, 4));
        return temp.toString();
    }

    /**
     * 获取手机IMEI号，隐私信息，要权限申请
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {

        String rtn = null;
        try {
            SharedPreferences sharedPreferences = ContextUtil.getContext().getSharedPreferences(IMEI, Context.MODE_PRIVATE);
            // Same flow as getImsi, but it uses the IMEI key and getDeviceId.
            rtn = sharedPreferences.getString(IMEI, null);
            if (rtn == null || rtn.length() == 0) {
                TelephonyManager tm = (TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                rtn = tm.getDeviceId();
                if (null == rtn || "".equals(rtn)) {
                    rtn = generateImei();
                }
                rtn = rtn.replaceAll(" ", "");
                rtn = rtn.trim();
                while (rtn.length() < 15) {
                    rtn = "0" + rtn;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(IMEI, rtn);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only if nothing was read before an exception.
        return rtn == null ? null : rtn.trim();
    }

    /**
     * 获取原始IMEI号，隐私信息，要权限申请
     */
    @SuppressLint("MissingPermission")
    public static String getOriginalImei() {
        String imei = null;
        try {
            // Unlike getImei, there is no cache and no generated fallback. The result is null when
            // the id is unavailable or the call throws.
            imei = ((TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei != null) {
                imei = imei.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取原始IMSI号，隐私信息，要权限申请
     */
    @SuppressLint("MissingPermission")
    public static String getOriginalImsi() {
        String imsi = null;
        try {
            imsi = ((TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (imsi != null) {
                imsi = imsi.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }


    /**
     * 获取手机序列号，使用反射获取，隐私信息
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // Calls the hidden SystemProperties.get(key, default) through reflection. Because the
            // method is static, the first invoke argument is ignored. Returns "unknown" when the
            // property is unset and null when the reflection fails.
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取Locale信息
     */
    public static String getLocaleLanguage() {
        Locale loc = Locale.getDefault();
        return loc.getLanguage();
    }

    /**
     * 获取Locale信息
     */
    public static String getLocaleCountry() {
        Locale loc = Locale.getDefault();
        return loc.getCountry();
    }

    /**
     * 获取系统版本名称
     */
    public static String getDeviceVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号，如23
     */
    public static int getDeviceVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取产品名称
     */
    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机CPUABI
     */
    public static String getDeviceCpuAbi() {
        return Build.CPU_ABI;
    }


    /**
     * 获取本地MAC地址
     */
    @SuppressLint("MissingPermission")
    public static String getLocalMacAddress() {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) ContextUtil.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();

            // A non-empty live address is written to the cache. Otherwise the last cached address
            // is returned, or "" if none was ever cached.
            if ((null != mac) && ("".equals(mac) == false)) {
                SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(MACADDRESS, Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString(MACADDRESS, mac);
                ed.apply();
            } else {
                SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(MACADDRESS, Context.MODE_PRIVATE);
                mac = sp.getString(MACADDRESS, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 获取utdid
     */
    public static String getUtdid() {
        return UTDevice.getUtdid(ContextUtil.getContext());
    }

}
