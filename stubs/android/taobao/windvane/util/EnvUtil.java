/*
 * Stand-in for the hybrid container (WindVane) environment helpers.
 */
package android.taobao.windvane.util;

import android.content.pm.ApplicationInfo;
import android.taobao.windvane.config.GlobalConfig;

import java.util.Locale;

public class EnvUtil {

    /** Whether the app that initialized the container is debuggable. */
    public static boolean isAppDebug() {
        return GlobalConfig.context != null
                && (GlobalConfig.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the device's region is mainland China. */
    public static boolean isCN() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
