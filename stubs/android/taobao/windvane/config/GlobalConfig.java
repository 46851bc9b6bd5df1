/*
 * Stand-in for the hybrid container (WindVane) global settings: context, environment, app params.
 */
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {

    public static Context context;

    public static EnvEnum env = EnvEnum.ONLINE;

    public static WVAppParams params;

    public static String zType;
}
