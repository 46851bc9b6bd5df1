/*
 * Starts the hybrid layer for an application: it stores the application context, sets the
 * IHybridUT instance on HeManager, registers the built-in API classes, loads container bridges and
 * finally initializes activity management. Both initApp overloads run these steps in the same
 * order and differ only in which containers they load: a fixed set of five, or the caller's array.
 * loadHxContainer maps each container tag to one registration call and logs the start, then
 * success or failure. The mini, windvane and nebula branches swallow any throwable, while the two
 * Weex branches catch narrower types.
 */
package com.milavan.wireless.hybridx;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.wireless.hybridx.ecology.api.alipay.HxAlipayApi;
import com.milavan.wireless.hybridx.ecology.api.api.HxApi;
import com.milavan.wireless.hybridx.ecology.api.base.HxBaseApi;
import com.milavan.wireless.hybridx.ecology.api.ble.HxBleApi;
import com.milavan.wireless.hybridx.ecology.api.cache.HxCacheApi;
import com.milavan.wireless.hybridx.ecology.api.container.HxContainerApi;
import com.milavan.wireless.hybridx.ecology.api.event.HxEventApi;
import com.milavan.wireless.hybridx.ecology.api.file.HxFileApi;
import com.milavan.wireless.hybridx.ecology.api.image.HxImageApi;
import com.milavan.wireless.hybridx.ecology.api.location.HxLocationApi;
import com.milavan.wireless.hybridx.ecology.api.media.HxMediaApi;
import com.milavan.wireless.hybridx.ecology.api.monitor.HxMonitorApi;
import com.milavan.wireless.hybridx.ecology.api.network.HxNetworkApi;
import com.milavan.wireless.hybridx.ecology.api.offine.HxOfflineApi;
import com.milavan.wireless.hybridx.ecology.api.orange.HxOrangeApi;
import com.milavan.wireless.hybridx.ecology.api.oss.HxOssApi;
import com.milavan.wireless.hybridx.ecology.api.panorama.HxPanoramaApi;
import com.milavan.wireless.hybridx.ecology.api.permission.HxPermissionApi;
import com.milavan.wireless.hybridx.ecology.api.router.HxRouterApi;
import com.milavan.wireless.hybridx.ecology.api.ruler.HxRulerApi;
import com.milavan.wireless.hybridx.ecology.api.scale.HxScaleApi;
import com.milavan.wireless.hybridx.ecology.api.share.HxShareApi;
import com.milavan.wireless.hybridx.ecology.api.tool.HxToolApi;
import com.milavan.wireless.hybridx.ecology.api.tracker.HxTrackerApi;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.HxUiComponentApi;
import com.milavan.wireless.hybridx.ecology.api.user.HxUserApi;
import com.milavan.wireless.hybridx.ecology.nativex.test.HxTestCpt;
import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.he.IHybridUT;
import com.milavan.wireless.hybridx.framework.nativex.CustomCptManager;
import com.milavan.wireless.hybridx.framework.util.ActivityManagerUtil;
import com.milavan.wireless.hybridx.framework.util.ContextUtil;
import com.milavan.wireless.hybridx.framework.util.LogUtil;
import com.milavan.wireless.hybridx.he.mini.HeMiniActivityManager;
import com.milavan.wireless.hybridx.he.nebula.HeNebulaPlugin;
import com.milavan.wireless.hybridx.he.weex.HeWeexPlugin;
import com.milavan.wireless.hybridx.he.weex2.HeWeex2Module;
import com.milavan.wireless.hybridx.he.wv.HeWindvanePlugin;
import com.taobao.android.weex_framework.MUSEngine;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class Initer {

    public static class Config {
    }

    /**
     * Integer tags read by loadHxContainer; an int matching none of them loads nothing.
     */
    public @interface Container {
        int MINI = 0;
        int WEEX = 1;
        int WINDVANE = 2;
        int NEBULA = 3;
        int WEEX2 = 4;
    }

    private static Config sConfig;

    public static Config getConfig() {
        return sConfig;
    }

    /**
     * 加载默认的基座
     */
    public static void initApp(Application app, IHybridUT hybridUT) {
        // 记录Application上下文
        ContextUtil.setContext(app);

        // 设置 IHybridUT 实例
        HeManager.getInstance().setiHybridUT(hybridUT);

        // 注册内置API套件
        registerCustomApi();

        // 加载基座默认支持的容器
        loadHxContainer(Container.MINI);
        // MINI loads first and NEBULA last, after WEEX2, regardless of the tag values; each call
        // finishes before the next starts.
        loadHxContainer(Container.WEEX);
        loadHxContainer(Container.WINDVANE);
        loadHxContainer(Container.WEEX2);
        loadHxContainer(Container.NEBULA);

        // Activity管理初始化
        ActivityManagerUtil.getInstance().init(app);
    }

    /**
     * 加载容器
     */
    private static void loadHxContainer(@Container int container) {
        // Exactly one branch runs per call. Each branch logs a start message, then a success
        // message if the registration returned, or a failure message when its catch applies.
        if (container == Container.MINI) {
            LogUtil.log("He", "loadHxContainer (mini) 开始");
            try {
                HeMiniActivityManager.getInstance().init();
                LogUtil.log("He", "loadHxContainer (mini) 成功");
            } catch (Throwable e) {
                // The mini, windvane and nebula branches catch Throwable, so errors as well as
                // exceptions end here as a printed stack trace and a failure log.
                e.printStackTrace();
                LogUtil.log("He", "loadHxContainer (mini) 失败");
            }
        } else if (container == Container.WEEX) {
            LogUtil.log("He", "loadHxContainer (weex) 开始");
            try {
                // Only WXException is caught here. Any other throwable from this registration
                // leaves loadHxContainer and reaches the initApp caller, skipping the containers
                // after it and the activity manager setup.
                WXSDKEngine.registerModule("HeWeexPlugin", HeWeexPlugin.class);
                LogUtil.log("He", "loadHxContainer (weex) 成功");
            } catch (WXException e) {
                LogUtil.log("He", "loadHxContainer (weex) 失败");
            }
        } else if (container == Container.WINDVANE) {
            LogUtil.log("He", "loadHxContainer (windvane) 开始");
            try {
                WVPluginManager.registerPlugin("HeWindvanePlugin",
                        HeWindvanePlugin.class, true);
                LogUtil.log("He", "loadHxContainer (windvane) 成功");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.log("He", "loadHxContainer (windvane) 失败");
            }
        } else if (container == Container.NEBULA) {
            LogUtil.log("He", "loadHxContainer (nebula) 开始");
            try {
                // If no service is found, the cast yields null and the next line throws
                // NullPointerException, which the Throwable catch turns into the failure log.
                H5Service h5 = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
                // Nebula is given a plugin instance, while the Weex engines and WindVane are given
                // the class.
                h5.getPluginManager().register(new HeNebulaPlugin());
                LogUtil.log("He", "loadHxContainer (nebula) 成功");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.log("He", "loadHxContainer (nebula) 失败");
            }
        } else if (container == Container.WEEX2) {
            LogUtil.log("He", "loadHxContainer (weex2) 开始");
            try {
                // This branch catches Exception but not Error, so an Error here propagates the
                // same way as the uncaught cases in the WEEX branch.
                MUSEngine.registerModule("HeWeex2Module", HeWeex2Module.class);
                LogUtil.log("He", "loadHxContainer (weex2) 成功");
            } catch (Exception e) {
                LogUtil.log("He", "loadHxContainer (weex2) 失败");
            }
        }
    }

    /**
     * 注册内置API套件
     */
    private static void registerCustomApi() {
        // Registers each API class with HeManager in this fixed order; both initApp overloads run
        // this before any container loads.
        HeManager.getInstance().registerHybridApi(HxApi.class);
        HeManager.getInstance().registerHybridApi(HxBaseApi.class);
        HeManager.getInstance().registerHybridApi(HxFileApi.class);
        HeManager.getInstance().registerHybridApi(HxImageApi.class);
        HeManager.getInstance().registerHybridApi(HxLocationApi.class);
        HeManager.getInstance().registerHybridApi(HxMonitorApi.class);
        HeManager.getInstance().registerHybridApi(HxNetworkApi.class);
        HeManager.getInstance().registerHybridApi(HxOrangeApi.class);
        HeManager.getInstance().registerHybridApi(HxRouterApi.class);
        HeManager.getInstance().registerHybridApi(HxToolApi.class);
        HeManager.getInstance().registerHybridApi(HxTrackerApi.class);
        HeManager.getInstance().registerHybridApi(HxUserApi.class);
        HeManager.getInstance().registerHybridApi(HxCacheApi.class);
        HeManager.getInstance().registerHybridApi(HxShareApi.class);
        HeManager.getInstance().registerHybridApi(HxOssApi.class);
        HeManager.getInstance().registerHybridApi(HxPermissionApi.class);
        HeManager.getInstance().registerHybridApi(HxAlipayApi.class);
        HeManager.getInstance().registerHybridApi(HxMediaApi.class);
        HeManager.getInstance().registerHybridApi(HxEventApi.class);
        HeManager.getInstance().registerHybridApi(HxContainerApi.class);
        HeManager.getInstance().registerHybridApi(HxUiComponentApi.class);
        HeManager.getInstance().registerHybridApi(HxBleApi.class);
        HeManager.getInstance().registerHybridApi(HxScaleApi.class);
        HeManager.getInstance().registerHybridApi(HxRulerApi.class);
        HeManager.getInstance().registerHybridApi(HxOfflineApi.class);
        HeManager.getInstance().registerHybridApi(HxPanoramaApi.class);
    }

    /**
     * 测试组件 Test
     */
    private static void registerCustomCpt() {
        CustomCptManager.getInstance()
                .registerCustomCpt("HxTestCpt", HxTestCpt.class);
    }

    /**
     * 加载容器
     */
    public static void initApp(Application app, IHybridUT hybridUT, int[] containers) {
        // 记录Application上下文
        ContextUtil.setContext(app);

        // 设置 IHybridUT 实例
        HeManager.getInstance().setiHybridUT(hybridUT);

        // 注册内置套件
        registerCustomApi();

        // 加载指定的容器
        for (int container : containers) {
            // Containers load in array order: a repeated value runs that registration again, and
            // an empty array loads none. A null array throws NullPointerException here, after the
            // context and API steps have already run.
            loadHxContainer(container);
        }

        // Activity管理初始化
        ActivityManagerUtil.getInstance().init(app);
    }
}
