/*
 * Sets up two MTOP instances and the session layer of the network SDK for the current environment.
 * The two instances are a fixed inner one and one whose id comes from the data provider. init
 * stores the provider and reads the app's values from MilavanRuntime. It then runs initMTOP,
 * initNetworkSDK, setNetworkKeepAlive and setAmdcHosts, and finishes with
 * MtopRequestService.initContext. Each environment switch maps TEST to the test or daily host,
 * PREPARE to the pre host, and any other mode to online. switchDomain reruns the MTOP, keep-alive
 * and host steps but not SessionCenter.init. The static helpers write header params into the
 * configs of the inner instance and the CN_MTOP_INSTANTCE instance.
 */
package com.milavan.ap.core.mtop;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import anet.channel.AwcnConfig;
import anet.channel.Config;
import anet.channel.CustomDataFrameCb;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.IAuth;
import anet.channel.SessionCenter;
import anet.channel.SessionInfo;
import anet.channel.entity.ENV;
import anet.channel.heartbeat.IHeartbeat;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.strategy.dispatch.HttpDispatcher;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.mone.MoneMtopProvider;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.wenger_base.network.MTopHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopAccountSiteUtils;
import mtopsdk.mtop.intf.MtopSetting;

public class RequestInitializer {
    private static final String                          TAG                     = "RequestInitializer";

    /**
     * Null until init assigns it. initMTOP, initNetworkSDK, setNetworkKeepAlive, setAmdcHosts,
     * switchDomain and getMilavanHostByEnv all dereference it, so calling them before init throws
     * NullPointerException.
     */
    private IMtopDataProvider mDataProvider;

    public static final String                           CN_MTOP_SITE            = "milavan";
    /**
     * This id, not the provider's getMtopInstance, is the second target of the two header helpers
     * below.
     */
    public static final String                           CN_MTOP_INSTANTCE       = "AE-BR";
    public static final String                           INNER_MTOP_SITE         = "INNER";



    /**
     * The holder class is loaded on the first getInstance call. JVM class initialisation then
     * creates exactly one instance, even across threads.
     */
    public static final class MInstanceHolder {
        public static final RequestInitializer mInstance = new RequestInitializer();

        private MInstanceHolder() {
        }
    }

    public static RequestInitializer getInstance() {
        return MInstanceHolder.mInstance;
    }

    /**
     * 只对Mtop实例Id对应的Mtop配置参数操作
     */
    public static void removeMtopSetting(String instanceId, String prefer, String headerKey) {
        MtopSetting.removeParam(instanceId, prefer, headerKey);
    }

    /**
     * Removes the key from the "HEADER" params of both the inner and the CN_MTOP_INSTANTCE config,
     * so the two instances stay in step.
     */
    public static void removeMtopSettingForHeader(String headerKey) {
        MtopSetting.removeParam(INNER_MTOP_SITE, "HEADER", headerKey);
        MtopSetting.removeParam(CN_MTOP_INSTANTCE, "HEADER", headerKey);
    }


    public static void setMtopSetting(String instanceId, String prefer, @NonNull String headerKey,
                                      @NonNull String headerValue) {
        MtopSetting.setParam(instanceId, prefer, headerKey, headerValue);
    }

    /**
     * Counterpart of removeMtopSettingForHeader; the same key and value go to both configs.
     */
    public static void setMtopSettingForHeader(String headerKey, String headerValue) {
        MtopSetting.setParam(INNER_MTOP_SITE, "HEADER", headerKey, headerValue);
        MtopSetting.setParam(CN_MTOP_INSTANTCE, "HEADER", headerKey, headerValue);
    }

    public void init(@NonNull IMtopDataProvider dataProvider) {
        ApLog.i(TAG, "init start  dataProvider = " + dataProvider);
        mDataProvider = dataProvider;

        MilavanRuntime runtime = MilavanRuntime.getInstance();
        Application application = runtime.getApplication();
        String appVersion = runtime.getAppVersion();
        String appKey =runtime.getAppKey();
        String ttid = runtime.getTtid();

        // Runtime values are read fresh here and passed down. The steps after this read
        // mDataProvider for the environment and domains.
        initMTOP(application,appVersion,appKey,ttid);

        initNetworkSDK(application, appKey, ttid);
        setNetworkKeepAlive(appKey);
        setAmdcHosts(mDataProvider);
        MtopRequestService.initContext();
    }


    public void initMTOP(Context application,String appVersion,String appKey,String ttid) {
        ApLog.i(TAG, "initMTOP start  appVersion = " + appVersion + " appKey = " + appKey
                + " ttid = " + ttid );

        // The env mode is written into both configs through MtopSetting before Mtop.instance is
        // called for those ids.
        MtopSetting.getMtopConfigByID(INNER_MTOP_SITE).envMode = mDataProvider
                .getEnvMode();
        MtopSetting.getMtopConfigByID(mDataProvider.getMtopInstance()).envMode = mDataProvider
                .getEnvMode();
        // inner mtop instance
        MtopSetting.setAppKeyIndex(INNER_MTOP_SITE, 0,
                2);
        MtopSetting.setAppVersion(INNER_MTOP_SITE, appVersion);


        // Domains go in online, pre, daily order. The provider's getters at the outer instance
        // follow that same order.
        MtopSetting.setMtopDomain(INNER_MTOP_SITE, "cn-acs.m.milavan.com",
                "acs.wapa.milavan.com", "acs.waptest.taobao.com");


        Mtop mMtopInstance = Mtop.instance(INNER_MTOP_SITE,
                application, ttid);
        // The env mode is also applied to the instance itself, after creation.
        mMtopInstance.switchEnvMode(mDataProvider.getEnvMode());
        mMtopInstance.logSwitch(true);

        // outer mtop instance
        MtopSetting.setAppKeyIndex(mDataProvider.getMtopInstance(), 0,
                2);
        MtopSetting.setMtopDomain(mDataProvider.getMtopInstance(), mDataProvider
                        .getOnlineDomain(), mDataProvider.getPreDomain(),
                mDataProvider.getDailyDomain());

        Mtop mtopMainInstance = Mtop.instance(mDataProvider.getMtopInstance(),
                application, ttid);
        mtopMainInstance.switchEnvMode(mDataProvider.getEnvMode());
        mtopMainInstance.logSwitch(true);
        // 根据mtopinstance绑定Site
        MtopAccountSiteUtils.bindInstanceId(mDataProvider.getMtopInstance(),
                mDataProvider.getMtopSite());
        ApLog.i(TAG, "initMTOP end  appVersion = " + appVersion + " appKey = " + appKey
                + " ttid = " + ttid + "  env=" + mDataProvider.getEnvMode().ordinal());
    }

    public void initNetworkSDK(Context application,String appKey,String ttid) {
        GlobalAppRuntimeInfo.setTtid(ttid);
        // Looked up by the current pid. An empty result skips setCurrentProcess, but the same
        // value is still passed as the Config tag below.
        String processName = AppUtils.getProcessName(application, android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            GlobalAppRuntimeInfo.setCurrentProcess(processName);
        }

        // Example: EnvModeEnum.PREPARE gives ENV.PREPARE. ONLINE, or any mode other than TEST and
        // PREPARE, gives ENV.ONLINE.
        ENV environment = ENV.ONLINE;
        if (mDataProvider.getEnvMode() == EnvModeEnum.TEST){
            environment = ENV.TEST;
        } else if (mDataProvider.getEnvMode() == EnvModeEnum.PREPARE){
            environment = ENV.PREPARE;
        }
        Config config = new Config.Builder()
                .setAppkey(appKey)
                .setEnv(environment)
                .setTag(processName)
                .build();
        // Passes the application context, not the given Context itself.
        SessionCenter.init(application.getApplicationContext(), config);

        AwcnConfig.setNetworkDetectEnable(true);
        AwcnConfig.setHttp3Enable(true);
    }

    /**
     * Hands the current env's taobao and milavan hosts to the dispatcher.
     */
    public void setAmdcHosts(IMtopDataProvider mProvider){
        // Order is the getTaobaoHostByEnv host, then the getMilavanHostByEnv host. Both follow
        // mDataProvider's current env mode.
        List<String> domainList = new ArrayList<>();
        domainList.add(getTaobaoHostByEnv(mDataProvider.getEnvMode()));
        domainList.add(getMilavanHostByEnv(mDataProvider.getEnvMode()));
        HttpDispatcher.getInstance().addHosts(domainList);
    }

    /**
     * Registers both env hosts for kept-alive sessions. Any exception is printed and swallowed, so
     * steps that finished before the failure stay registered.
     */
    public void setNetworkKeepAlive(String appKey){
        try {
            String taobaoHost = getTaobaoHostByEnv(mDataProvider.getEnvMode());
            String cnHost = getMilavanHostByEnv(mDataProvider.getEnvMode());
            SessionInfo taobaoSessionInfo = SessionInfo.create(taobaoHost,true,true,(IAuth) null,(IHeartbeat) null,(CustomDataFrameCb) null);
            SessionInfo cnSessionInfo = SessionInfo.create(cnHost,true,true,(IAuth) null,(IHeartbeat) null,(CustomDataFrameCb) null);

            ENV environment = ENV.ONLINE;
            if (mDataProvider.getEnvMode() == EnvModeEnum.TEST){
                environment = ENV.TEST;
            } else if (mDataProvider.getEnvMode() == EnvModeEnum.PREPARE){
                environment = ENV.PREPARE;
            }
            Config config = new Config.Builder()
                    .setAppkey(appKey)
                    .setEnv(environment)
                    .build();
            // The same protocol is registered for both hosts before their sessions, so the
            // sessions can use it.
            ConnProtocol connProtocol = ConnProtocol.valueOf("http2", "0rtt",
                    "acs");
            StrategyTemplate.getInstance().registerConnProtocol(taobaoHost, connProtocol);
            StrategyTemplate.getInstance().registerConnProtocol(cnHost, connProtocol);
            // The SessionCenter is looked up by a Config with this appkey and env; no tag is set,
            // unlike the one built in initNetworkSDK.
            SessionCenter.getInstance(config).registerSessionInfo(taobaoSessionInfo);
            SessionCenter.getInstance(config).registerSessionInfo(cnSessionInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 切域名代码
     */
    public void switchDomain() {
        // Must run after init. Runtime values are read again, so a changed env or domain on the
        // provider takes effect for MTOP, keep-alive and hosts. MTopHelper is then reinitialised
        // with a new MoneMtopProvider.
        ApLog.i(TAG, "switch domain ");
        MilavanRuntime runtime = MilavanRuntime.getInstance();
        Application application = runtime.getApplication();
        String appVersion = runtime.getAppVersion();
        String appKey =runtime.getAppKey();
        String ttid = runtime.getTtid();
        initMTOP(application,appVersion,appKey,ttid);
        setNetworkKeepAlive(appKey);
        setAmdcHosts(mDataProvider);
        MTopHelper.reinitialize(application, new MoneMtopProvider());
    }

    /**
     * Example: TEST returns getDailyDomain() and PREPARE returns getPreDomain(). Null or any other
     * mode returns getOnlineDomain().
     */
    public String getMilavanHostByEnv(EnvModeEnum envModeEnum){
        String host = mDataProvider.getOnlineDomain();
        if (envModeEnum == EnvModeEnum.TEST){
            host = mDataProvider.getDailyDomain();
        } else if (envModeEnum == EnvModeEnum.PREPARE){
            host = mDataProvider.getPreDomain();
        }

        return host;
    }

    /**
     * Fixed hosts that follow the same env mapping as getMilavanHostByEnv.
     */
    public String getTaobaoHostByEnv(EnvModeEnum envModeEnum){
        // Online is the default, so a null env mode also yields it.
        String host = "acs.m.taobao.com";

        if (envModeEnum == EnvModeEnum.TEST){
            host = "acs.waptest.taobao.com";
        } else if (envModeEnum == EnvModeEnum.PREPARE){
            host = "acs.wapa.taobao.com";
        }

        return host;
    }

}
