/*
 * Stand-in for the hybrid container (WindVane) SDK entry: keeps the app parameters, the context and
 * the environment; the container's own engine is not rebuilt (plugins run through WVJsBridge).
 */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {

    private static boolean logOpen;

    private static boolean initialized;

    public static void openLog(boolean open) {
        logOpen = open;
    }

    public static boolean isLogOpen() {
        return logOpen;
    }

    public static void setEnvMode(EnvEnum env) {
        if (env != null) {
            GlobalConfig.env = env;
        }
    }

    public static void init(Context context, WVAppParams params) {
        if (context == null) {
            throw new NullPointerException("init error, context is null");
        }
        GlobalConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GlobalConfig.params = params;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
