/*
 * Static app configuration that init fills from the package's resources and application info:
 * version name, channel, debuggable flag, MTL group and the active backend environment index.
 * Release builds always use ONLINE_INDEX. Debuggable builds use the index last stored by
 * changeEnvAndSave, or online if none was stored. The string getters return null until init runs,
 * except ttid, which starts empty and changes only through setTtid. Compliance calls are forwarded
 * to AppComplianceConfig.
 */
package com.milavan.wenger_base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.AppUtils;

import app.util.DataKeeper;

public class IOTAppConfig
{

    /**
     * These three indices are the values that changeEnvAndSave is meant to store and that
     * getCurrentEnvDes labels.
     */
    public static final int ONLINE_INDEX = 0;
    public static final int PREPARE_INDEX = 1;
    public static final int DAILY_INDEX = 2;
    public static final String KEY_ENV = "app-env";
    private static final String TAG = "IOTAppConfig";
    private static int currentEnvIndex = ONLINE_INDEX;
    private static String versionName;
    private static String ttid = "";
    private static String channel;
    private static boolean debuggable = false;
    private static String mtlGroup;

    private  static DataKeeper dataKeeper;

    private static AppComplianceConfig appComplianceConfig;
    public static boolean isEnableAppComplianceConfig(){
        return AppComplianceConfig.isEnableAppComplianceConfig();
    }

    public static void enableAppComplianceConfig(boolean enable){
        AppComplianceConfig.enableAppComplianceConfig(enable);
    }


    /**
     * dataKeeper is created only in init, so init must run first. The saved index is read back by
     * the next init of a debuggable build.
     */
    public static void changeEnvAndSave(int envIndex)
    {
        IOTAppConfig.currentEnvIndex = envIndex;
        dataKeeper.putInt(KEY_ENV, envIndex);
    }

    public static String getCurrentEnvDes()
    {
        // Maps each index constant to a fixed display label; any other value gets the fallback
        // label.
        switch (currentEnvIndex)
        {
            case IOTAppConfig.PREPARE_INDEX:
                return "预发";
            case IOTAppConfig.ONLINE_INDEX:
                return "线上";
            case IOTAppConfig.DAILY_INDEX:
                return "日常";
            default:
                return "未知";
        }
    }

    public static String getVersionName()
    {
        return versionName;
    }

    public static String getTtid()
    {
        return ttid;
    }

    public static void setTtid(String ttid)
    {
        IOTAppConfig.ttid = ttid;
        WLog.i(TAG, "setTtid: " + ttid);
    }

    public static String getChannel()
    {
        return channel;
    }

    public static boolean isThisPDA()
    {
        return false;
    }

    public static boolean isDebuggable()
    {
        return debuggable;
    }

    public static String getMtlGroup()
    {
        return mtlGroup;
    }

    public static boolean isOnlineEnv()
    {
        return currentEnvIndex == ONLINE_INDEX;
    }

    public static int getCurrentEnvIndex()
    {
        return currentEnvIndex;
    }

    public static void init(Context context)
    {
        Resources resources = context.getResources();
        versionName = AppUtils.getAppVersionName(context);
        // The channel is read from the resource named ttid. The ttid field is separate and is set
        // only by setTtid.
        channel = resources.getString(R.string.ttid);
        // Reads the debuggable bit from the application flags, so it follows how the package was
        // built, not a runtime setting.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        mtlGroup = resources.getString(R.string.mtl_group);
        currentEnvIndex = resources.getInteger(R.integer.currentEnvIndex);

        // The store name must stay the same for a saved environment to survive app restarts.
        dataKeeper = new DataKeeper(context, "app_config_common_liter");
        // Only debuggable builds honour the saved choice. A release build is pinned to online
        // whatever the resource or the store holds; for example, a saved DAILY_INDEX still gives
        // ONLINE_INDEX.
        if (isDebuggable()) {
            currentEnvIndex = dataKeeper.getInt(KEY_ENV, IOTAppConfig.ONLINE_INDEX);
        } else {
            currentEnvIndex = IOTAppConfig.ONLINE_INDEX;
        }

        // Logs only in debuggable builds. The ttid shown is whatever setTtid set before init,
        // otherwise the empty initial value.
        if (debuggable)
        {
            WLog.i(TAG, "ttid='" + ttid + "', channel='" + channel + "', currentEnvIndex=" + currentEnvIndex
                    + ", mtlGroup='" + mtlGroup + "', versionName='" + versionName + "', debuggable=" + debuggable);
        }
    }

}
