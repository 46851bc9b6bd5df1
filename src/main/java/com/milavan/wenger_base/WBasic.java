/*
 * Holds process-wide static state for the base library. init stores the application context and
 * initializes the helpers in a fixed order. Identity, logging and network data come from pluggable
 * providers. The identity provider starts as DefaultProvider until setBasicProvider replaces it,
 * and the ID, secret, activation, cross-border and product-code queries all delegate to whichever
 * provider is current. App name and digital space code are plain static strings that callers set
 * and read.
 */
package com.milavan.wenger_base;

import android.app.Application;
import android.content.Context;

import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.basic.DefaultProvider;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.IWengerMtopProvider;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_base.utils.TelephonyUtils;

/**
 * 基础功能初始化类
 *
 */
public class WBasic {

    /**
     * 生产唯一标识提供商
     */
    private static BasicProvider sUniqueIdProvider = new DefaultProvider();

    /**
     * 应用上下文
     */
    private static Context sContext;

    /**
     * 是否是初始化
     */
    private static boolean isInited = false;

    /**
     * 应用名称
     */
    private static String appName = "";

    /**
     * 数字空间
     */
    private static String digitalSpaceCode = "";

    /**
     * wenger base的初始化
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // Repeat calls do nothing once init has finished. The flag is set only after every helper
        // has initialized, so if one of them throws, a later call runs them all again from the
        // start.
        if (isInited) return;
        // The static keeps the application context rather than the passed one, so it does not hold
        // on to an activity.
        sContext = context.getApplicationContext();
        // The cast throws ClassCastException if the application context is not an Application
        // instance.
        LifeCricleHelper.init((Application) sContext);
        IOTAppConfig.init(sContext);
        StorageUtil.getInstance().init(sContext);
        MTopHelper.initialize(sContext);
        TelephonyUtils.init(sContext);
        ScheduleManager.getInstance().init(sContext);
        isInited = true;
    }

    /**
     * 获取应用上下文
     */
    public static Context getContext() {
        // Returns null until init has run.
        return sContext;
    }

    /**
     * 配置mtop数据提供商
     *
     * @param provider mtop数据提供商
     */
    public static void setMtopDataProvider(IWengerMtopProvider provider) {
        MTopHelper.setMtopDataProvider(provider);
    }

    /**
     * 获取mtop数据提供商
     */
    public static IWengerMtopProvider getMtopDataProvider() {
        return MTopHelper.getMtopDataProvider();
    }

    /**
     * 配置日志输出提供商
     *
     * @param provider 日志输出提供商
     */
    public static void setLogProvider(LogProvider provider) {
        // A null provider is ignored and the current logger stays in place, as in
        // WengerBase.setLogProvider.
        if (provider != null) {
            WLog.init(provider);
        }
    }

    public static void setBasicProvider(BasicProvider provider) {
        if (provider != null) {
            // Null keeps the current provider, so sUniqueIdProvider is never null and the
            // delegating getters below can call it directly.
            sUniqueIdProvider = provider;
        }
    }

    public static String getUniqueId()
    {
        return sUniqueIdProvider.getUniqueId();
    }

    public static String getUniqueSecret()
    {
        return sUniqueIdProvider.getUniqueSecret();
    }

    /**
     * 设备是否已激活
     */
    public static boolean isActivated() {
        // Activation is inferred only from the current provider's secret, so replacing the
        // provider through setBasicProvider can change this answer.
        return !StringUtil.isNull(getUniqueSecret());
    }

    /**
     * 是否跨境产品
     */
    public static boolean isCrossBorderApp() {
        return sUniqueIdProvider.isCrossBorderApp();
    }

    public static String getProductCode() {
        return sUniqueIdProvider.getProductCode();
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        WBasic.appName = appName;
    }

    public static String getDigitalSpaceCode() {
        return digitalSpaceCode;
    }

    public static void setDigitalSpaceCode(String digitalSpaceCode) {
        WBasic.digitalSpaceCode = digitalSpaceCode;
    }
}
