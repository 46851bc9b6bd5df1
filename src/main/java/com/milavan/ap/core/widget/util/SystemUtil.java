/*
 * Gathers static Android helpers for pixel conversion, screen sizes, app versions, IP and MAC
 * addresses, memory and storage sizes, list view sizing and a per-installation identifier. Most
 * methods read system services or Build fields on each call and keep no state. The shared state is
 * the reused DisplayMetrics, the cached installation identifier and two flags that memoize the
 * WebView hardware acceleration decision. Lookups usually swallow exceptions and return an empty
 * string, zero or null instead of throwing. MAC lookup chains several sources and, on newer API
 * levels, ends with the installation identifier.
 */
package com.milavan.ap.core.widget.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtil {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Set once the device-rule step of shouldDisableWebViewHardwareAccelerate has run; after that,
     * the method returns shouldCloseWebViewHWA directly.
     */
    private static boolean checkedWebViewHWA = false;
    private static boolean shouldCloseWebViewHWA = false;
    /**
     * Every getDisplayMetrics call refills and returns this one instance, so an object returned
     * earlier changes when the method runs again.
     */
    @NonNull
    private static DisplayMetrics dm = new DisplayMetrics();
    /**
     * Cache for getUUID. Empty means not loaded yet, so a failed load is retried on the next call.
     */
    private static String uuid = "";

    public SystemUtil() {
    }

    /**
     * Rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, which casts to 28.
     */
    public static int dip2px(@NonNull Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    public static void disableShowSoftInput(@NonNull EditText widget) {
        // On API 10 and below, the TYPE_NULL input type keeps the keyboard away. Otherwise both
        // method names are tried by reflection. Whichever exists runs, and the other's failure is
        // ignored.
        if (Build.VERSION.SDK_INT <= 10) {
            widget.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method e = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                e.setAccessible(true);
                e.invoke(widget, new Object[]{Boolean.valueOf(false)});
            } catch (Exception ignored) {
                ;
            }

            try {
                Method e = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[]{Boolean.TYPE});
                e.setAccessible(true);
                e.invoke(widget, new Object[]{Boolean.valueOf(false)});
            } catch (Exception ignored) {
                ;
            }
        }

    }

    public static double divideDouble(String currLong, String totalLong) {
        BigDecimal currBg = new BigDecimal(currLong);
        BigDecimal totalBg = new BigDecimal(totalLong);
        // Scale 1 with ROUND_HALF_UP: "2"/"3" gives 0.7 and "1"/"4" gives 0.3. A
        // zero divisor throws ArithmeticException, and a non-numeric string throws
        // NumberFormatException.
        return currBg.divide(totalBg, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Exact division with no scale. "1"/"4" gives "0.25", while "1"/"3" throws ArithmeticException
     * because the quotient has no terminating decimal form.
     */
    public static String divideString(String currLong, String totalLong) {
        BigDecimal currBg = new BigDecimal(currLong);
        BigDecimal totalBg = new BigDecimal(totalLong);
        return currBg.divide(totalBg).toString();
    }

    /**
     * Kills the app's own process, so nothing after this call can be relied on to run.
     */
    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The int holds the address lowest byte first: 0x0101A8C0 formats as 192.168.1.1. Masking each
     * shifted value with 255 drops the sign bits that >> carries in.
     */
    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
    }

    /**
     * Returns the package's versionName, or "" after printing the stack trace if the lookup fails.
     */
    public static String getAppVerson(@NonNull Context context) {
        String appVerson = "";

        try {
            appVerson = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVerson;
    }

    public static String getClassName(@NonNull Class cls) {
        return cls.getSimpleName();
    }

    /**
     * Parses a fixed empty JSON array, so the list is always empty; a JSONException also yields an
     * empty list.
     */
    private static List<SystemUtil.PhoneType> getConfigAccelerateList() {
        List accelerateList = null;

        try {
            accelerateList = JSON.parseArray("[]", SystemUtil.PhoneType.class);
        } catch (JSONException e) {
            accelerateList = new ArrayList();
        }

        return accelerateList;
    }

    public static float getDensity(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Returns "" for a null context; otherwise returns whatever TelephonyManager.getDeviceId
     * reports.
     */
    public static String getDeviceId(@Nullable Context ctx) {
        if (ctx != null) {
            TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } else {
            return "";
        }
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static String getDevicesBrand() {
        return Build.BRAND;
    }

    /**
     * Only an Activity whose window manager and default display exist yields a height, read
     * through Display.getSize. Any other context, including null, gives 0, and so does an
     * exception.
     */
    public static int getDisplayHeight(@Nullable Context ctx) {
        try {
            int screenHeight;
            if (ctx instanceof Activity && ((Activity)ctx).getWindowManager() != null && ((Activity)ctx).getWindowManager().getDefaultDisplay() != null) {
                Point point = new Point();
                ((Activity)ctx).getWindowManager().getDefaultDisplay().getSize(point);
                screenHeight = point.y;
            } else {
                screenHeight = 0;
            }

            return screenHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics(@NonNull Activity ctx) {
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Reads the width the same way as getDisplayHeight but takes an Activity directly; a null
     * activity or missing display gives 0.
     */
    public static int getDisplayWidth(@Nullable Activity activity) {
        int screenWidth;
        if (activity != null && activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = 0;
        }

        return screenWidth;
    }

    /**
     * Returns the first visible adapter position and the pixel top of the first visible child. A
     * row partly scrolled above the list gives a negative top. Returns null when the list is null,
     * has no adapter or its adapter is empty.
     */
    @Nullable
    public static int[] getListViewScrollPosition(@Nullable ListView listView) {
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() != 0) {
            View view = listView.getChildAt(0);
            int top = view == null ? 0 : view.getTop();
            return new int[]{listView.getFirstVisiblePosition(), top};
        } else {
            return null;
        }
    }

    // First non-loopback IPv4 address of any interface
    private static InetAddress getLocalInetAddress() {
        InetAddress result = null;

        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            Enumeration ep = null;

            while(e.hasMoreElements()) {
                NetworkInterface netInterface = (NetworkInterface)e.nextElement();

                InetAddress address;
                // result is set only just before the break, which skips the update clause, so a
                // found address survives to the check below.
                for(ep = netInterface.getInetAddresses(); ep.hasMoreElements(); result = null) {
                    address = (InetAddress)ep.nextElement();
                    if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(":") == -1) {
                        result = address;
                        break;
                    }
                }

                if (result != null) {
                    address = result;
                    return address;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static String getLocalIpAddress(@NonNull Context context) {
        String ipaddress = "";
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ipaddress = (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
        } else {
            try {
                Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

                while(interfaces.hasMoreElements()) {
                    NetworkInterface nif = (NetworkInterface)interfaces.nextElement();
                    Enumeration inetAddresses = nif.getInetAddresses();

                    while(inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress)inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                            ipaddress = inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                ;
            }
        }

        return ipaddress;
    }

    /**
     * API 23 and below take the file-based path, API 24 and up the interface-based one. At exactly
     * 23, the file path skips WifiManager, since that step needs an API below 23.
     */
    public static String getMac(Context context) {
        return Build.VERSION.SDK_INT <= 23 ? getMacForAPI23Below(context) : getMacForAPI23Hight(context);
    }

    /**
     * Needs ACCESS_WIFI_STATE. Without it, or if reading the connection info throws, the result is
     * "".
     */
    private static String getMacAddress0(Context context) {
        if (isAccessWifiStateAuthorized(context)) {
            WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            try {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                return wifiInfo.getMacAddress();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("getMacAddress0:").append(e.toString());
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getMacForAPI23Below(Context context) {
        String macSerial = null;
        if (Build.VERSION.SDK_INT < 23) {
            String mac = getMacAddress0(context);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }

        String line = "";
        String wlanMac = "";

        Process process = null;
        try {
            // Reads the wlan0 hardware address by running cat as a child process. The process is
            // destroyed in finally whether or not reading succeeded.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Take the first line of the command output
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    wlanMac = line.trim();
                    break;
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        macSerial = wlanMac;
        // Falls back to the eth0 address file, uppercased and cut to 17 characters, the length of
        // six colon-separated hex pairs such as AA:BB:CC:DD:EE:FF. If that read fails, the result
        // stays "".
        if (wlanMac == null || "".equals(wlanMac)) {
            try {
                macSerial = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return macSerial;
    }

    public static String getMacForAPI23Hight(Context context) {
        String strMacAddr = null;

        try {
            // getLocalInetAddress returns null when no address matches, and then this chain
            // throws. The catch leaves strMacAddr null, so the installation UUID is used instead.
            byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buf = new StringBuffer();

            for(int i = 0; i < mac.length; ++i) {
                if (i != 0) {
                    buf.append(':');
                }

                String hex = Integer.toHexString(mac[i] & 255);
                // 0 + hex is string concatenation that pads one-digit bytes: byte 0x0A gives "a",
                // then "0a", and "0A" after uppercasing.
                buf.append(hex.length() == 1 ? 0 + hex : hex);
            }

            strMacAddr = buf.toString();
            strMacAddr = strMacAddr.toUpperCase();
        } catch (Exception e) {
            ;
        }

        if (TextUtils.isEmpty(strMacAddr)) {
            strMacAddr = getUUID(context);
        }

        return strMacAddr;
    }

    /**
     * Takes the smaller of the VM heap limit and the memory class in bytes, then picks a size by
     * tier. Up to 32 MiB gives 6 MiB, up to 64 MiB gives 10 MiB, and above 360 MiB gives 60 MiB.
     * Anything between gets one sixth, so 192 MiB gives 32 MiB. A null ActivityManager makes the
     * minimum 0 and thus gives 6 MiB.
     */
    public static int getMaxPhenixMemCacheSize(@NonNull Context context) {
        long memoryClass = Runtime.getRuntime().maxMemory();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        int memorySizeLarge = am != null?am.getMemoryClass() * 1024 * 1024:0;
        memoryClass = Math.min(memoryClass, (long)memorySizeLarge);
        return memoryClass <= 33554432L?6291456:(memoryClass <= 67108864L?10485760:(memoryClass > 377487360L?62914560:(int)(memoryClass / 6L)));
    }

    public static String getOsSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Free space on primary external storage, computed as block size times available blocks and
     * formatted by Formatter.
     */
    public static String getSDAvailableSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = (long)stat.getBlockSize();
        long availableBlocks = (long)stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * Total external storage size, computed as block size times block count and formatted the same
     * way.
     */
    public static String getSDTotalSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = (long)stat.getBlockSize();
        long totalBlocks = (long)stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    public static float getScreenHeight(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float)dm.heightPixels;
    }

    public static float getScreenWidth(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float)dm.widthPixels;
    }

    /**
     * Formats ActivityManager's availMem, the memory currently available, and returns "" if any
     * step throws.
     */
    public static String getSysteTotalMemorySize(Context context) {
        String availMemStr = "";

        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            availMemStr = Formatter.formatFileSize(context, memoryInfo.availMem);
        } catch (Exception e) {
            ;
        }

        return availMemStr;
    }

    /**
     * Reads TTID_KEY from the stationdata preferences and defaults to "" when it is absent. The
     * fixed fallback string is returned only if reading throws.
     */
    @Nullable
    public static String getTTID(@NonNull Application application) {
        try {
            SharedPreferences preferences = application.getSharedPreferences("stationdata", Context.MODE_APPEND);
            return preferences.getString("TTID_KEY", "");
        } catch (Exception e) {
            return "milavan_android_default_ttid";
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot interleave the check and the write. On
     * first use, it ensures STATION/INSTALLATION exists under external storage, writing a random
     * UUID if the file is missing, and reads it back into the cache. Later calls return the cache.
     * Any failure leaves the cache empty and returns "".
     */
    public static synchronized String getUUID(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            File sdRoot = Environment.getExternalStorageDirectory();
            File dir = new File(sdRoot.getAbsolutePath() + "/STATION");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File installation = new File(dir.getAbsolutePath(), "INSTALLATION");

            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }

                uuid = readInstallationFile(installation);
            } catch (Exception e) {
                uuid = "";
            }
        }

        return uuid;
    }

    /**
     * Does the same as getAppVerson but fails silently, returning "".
     */
    public static String getVersionName(@NonNull Context context) {
        String appVerson = "";

        try {
            appVerson = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ;
        }

        return appVerson;
    }

    /**
     * Returns versionCode from the package info, or 0 if the lookup throws.
     */
    public static int getVersionNumber(@NonNull Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }

        return versionCode;
    }

    public static int getVersionSdk() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Turns Wi-Fi on when it is off, then formats the current connection's address at once via
     * formatIpAddress.
     */
    public static String getWIFILocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        return formatIpAddress(wifiinfo.getIpAddress());
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * True only when a context, the connectivity service and an active network all exist and that
     * network reports connected.
     */
    public static boolean isNetworkConnected(@Nullable Context context) {
        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (null != networkInfo && networkInfo.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads in 4096-char chunks until read returns -1. It does not close the reader, which stays
     * with the caller, as in loadFileAsString.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];

        for(int readLength = reader.read(buffer); readLength >= 0; readLength = reader.read(buffer)) {
            builder.append(buffer, 0, readLength);
        }

        return builder.toString();
    }

    /**
     * Reads the whole file into an array sized from its length and decodes it with the default
     * charset. writeInstallationFile encodes the same way, so the 36-character UUID round-trips.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int)f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Removes every whitespace character, since \s also covers tab, CR and newline: "a b\tc\n"
     * becomes "abc". A null input gives "".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }

        return dest;
    }

    /**
     * Builds every item through getView with no recycled view and measures it with unspecified
     * specs. It then sums the heights plus one divider between each pair: three 100 px rows with 2
     * px dividers give 304 px. The list must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(@NonNull ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;

            for(int i = 0; i < listAdapter.getCount(); ++i) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks in order: the cached answer, then the config switch, then the configured device list,
     * then hard-coded device rules. Only the last step stores its result in the two flags, so true
     * answers from earlier steps are recomputed on each call.
     */
    public static boolean shouldDisableWebViewHardwareAccelerate() {
        if (checkedWebViewHWA) {
            return shouldCloseWebViewHWA;
        } else if (getConfigIsCloseWebViewAccelerate()) {
            return true;
        } else {
            List accelerateList = getConfigAccelerateList();
            SystemUtil.PhoneType type = new SystemUtil.PhoneType(Build.MANUFACTURER, Build.MODEL);
            if (accelerateList.size() > 0 && accelerateList.contains(type)) {
                return true;
            } else {
                boolean isSamsung = "samsung".equals(Build.MANUFACTURER);
                boolean isApi18 = 18 == Build.VERSION.SDK_INT;
                boolean isApi18SamSungModet = Build.VERSION.SDK_INT == 21 && "SM-N9108V".equals(Build.MODEL);
                boolean isLG = "LGE".equals(Build.MANUFACTURER);
                boolean isLGModel = "g3".equals(Build.HARDWARE);
                boolean isMeiZu = "Meizu".equals(Build.MANUFACTURER);
                boolean isMeiZuMX4 = "MX4".equals(Build.MODEL);
                // A rule matches only when the manufacturer and its paired condition both hold.
                // The rules are one manufacturer on API 18, that same manufacturer with one model
                // on API 21, one model of a second maker, or one hardware name of a third. Any
                // match means acceleration should be disabled.
                if ((!isSamsung || !isApi18) && (!isSamsung || !isApi18SamSungModet) && (!isMeiZu || !isMeiZuMX4) && (!isLG || !isLGModel)) {
                    checkedWebViewHWA = true;
                    shouldCloseWebViewHWA = false;
                    return false;
                } else {
                    checkedWebViewHWA = true;
                    shouldCloseWebViewHWA = true;
                    return true;
                }
            }
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * Unlike the IPv4-only lookups, this returns the first non-loopback address of any family,
     * IPv6 included. It returns null when none exists or the scan fails.
     */
    private static String getLocalIpAddress() {
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();

            while(e.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface)e.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();

                while(enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Always false, so the config switch step never decides the result of
     * shouldDisableWebViewHardwareAccelerate.
     */
    private static boolean getConfigIsCloseWebViewAccelerate() {
        return false;
    }

    /**
     * A manufacturer and model pair used to match the running device against the device list.
     * Equality ignores case on both fields, and null matches only null.
     */
    public static class PhoneType {
        private String manuFacturer;
        private String model;

        /**
         * The no-argument constructor and setters let JSON.parseArray build and fill instances.
         */
        public PhoneType() {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof SystemUtil.PhoneType)) {
                return false;
            } else {
                SystemUtil.PhoneType type = (SystemUtil.PhoneType)o;
                boolean sameModel = this.model != null?this.model.equalsIgnoreCase(type.model):type.model == null;
                return this.manuFacturer != null?this.manuFacturer.equalsIgnoreCase(type.manuFacturer) && sameModel:type.manuFacturer == null && sameModel;
            }
        }

        public String getManuFacturer() {
            return this.manuFacturer;
        }

        /**
         * Lowercases before hashing, so objects that equals treats as equal, such as "ABC"/"x1"
         * and "abc"/"X1", get the same hash.
         */
        public int hashCode() {
            int result = this.manuFacturer != null?this.manuFacturer.toLowerCase().hashCode():0;
            result = 31 * result + (this.model != null?this.model.toLowerCase().hashCode():0);
            return result;
        }

        public void setManuFacturer(String manuFacturer) {
            this.manuFacturer = manuFacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public PhoneType(String manuFacturer, String model) {
            this.manuFacturer = manuFacturer;
            this.model = model;
        }
    }
}
