/*
 * Thin facade. It forwards initialization to WBasic.init, environment switching and ttid to
 * IOTAppConfig, and logger setup to WLog with the same null check as WBasic.
 */
package com.milavan.wenger_base;

import android.content.Context;

import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.log.WLog;

/**
 * 基础功能初始化类
 *
 */
public class WengerBase {

    /**
     * wenger base的初始化
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        WBasic.init(context);
    }


    /**
     * 配置日志输出提供商
     *
     * @param provider 日志输出提供商
     */
    public static void setLogProvider(LogProvider provider) {
        if (provider != null) {
            WLog.init(provider);
        }
    }


    /**
     * 修改MTOP环境
     */
    public static void changeMTOPEnv(int envIndex) {
        // Accepts any int. An index outside the three IOTAppConfig constants gets the fallback
        // label from getCurrentEnvDes and makes isOnlineEnv false.
        IOTAppConfig.changeEnvAndSave(envIndex);
    }

    /**
     * 设置ttid
     */
    public static void setTtid(String ttid) {
        IOTAppConfig.setTtid(ttid);
    }

}
