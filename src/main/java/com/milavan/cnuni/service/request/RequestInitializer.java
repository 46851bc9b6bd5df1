/*
 * Sets up the request stack once for the app. init picks a data provider, falling back to
 * MtopDataProviderFactory when given null, and opens local storage. It then configures two Mtop
 * instances (INNER and the provider's own) plus Orange, starts the network session center,
 * registers keep-alive sessions and dispatcher hosts, and finally hands the application to
 * MtopRequestService. Apart from getTaobaoHostByEnv, the instance methods read the shared
 * mDataProvider field, so they need init to have run first. The static helpers only touch
 * MtopSetting and work without init.
 */
package com.milavan.cnuni.service.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import anet.channel.AwcnConfig;
import anet.channel.Config;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.SessionInfo;
import anet.channel.entity.ENV;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.strategy.dispatch.HttpDispatcher;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.ui.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopAccountSiteUtils;
import mtopsdk.mtop.intf.MtopSetting;

public class RequestInitializer {

    /**
     * Null until init runs; the host and env helpers dereference it, so calling them earlier
     * throws NullPointerException.
     */
    private IMtopDataProvider mDataProvider;
    private static final String TAG = "RequestInitializer";
    public static final String CN_MTOP_SITE = "milavan";
    public static final String INNER_MTOP_SITE = "INNER";
    public static final String CN_MTOP_INSTANTCE = "AE-BR";

    /**
     * Holder idiom: the instance is created on the first call, and the JVM's class initialisation
     * makes that creation thread-safe without locking.
     */
    public static RequestInitializer getInstance() {
        return MInstanceHolder.mInstance;
    }

    private static final class MInstanceHolder {
        final static RequestInitializer mInstance = new RequestInitializer();
    }

    /**
     * Needs no provider; any mode other than TEST or PREPARE, including null, yields the online
     * host.
     */
    public String getTaobaoHostByEnv(EnvModeEnum envModeEnum) {
        if (envModeEnum == EnvModeEnum.TEST) {
            return "acs.waptest.taobao.com";
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            return "acs.wapa.taobao.com";
        } else {
            return "acs.m.taobao.com";
        }
    }

    /**
     * Starts from the online domain and overrides it for TEST or PREPARE. For example, with the
     * default provider, PREPARE gives "gateway-pre.parcel.example".
     */
    public String getMilavanHostByEnv(EnvModeEnum envModeEnum) {
        String host = mDataProvider.getOnlineDomain();
        if (envModeEnum == EnvModeEnum.TEST) {
            host = mDataProvider.getDailyDomain();
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            host = mDataProvider.getPreDomain();
        }
        return host;
    }

    public void init(final IMtopDataProvider dataProvider) {
        CLog.i(TAG, "init start " + " dataProvider = " + dataProvider);
        mDataProvider = dataProvider;
        if (mDataProvider == null) {
            mDataProvider = MtopDataProviderFactory.getDataProvider();
        }
        SharedPreUtils.getInstance().initStorage(mDataProvider.getApplication());
        // The steps run in this order: SessionCenter.init inside initNetworkSDK runs before
        // setNetworkKeepAlive looks up a SessionCenter instance.
        initMTOP(mDataProvider.getApplication(), mDataProvider.getAppVersion(), mDataProvider.getAppKey(), mDataProvider.getTTID());
        initNetworkSDK(mDataProvider.getApplication(), mDataProvider.getAppKey(), mDataProvider.getTTID(), mDataProvider.getProcessName());
        setNetworkKeepAlive(mDataProvider.getAppKey());
        setAmdcHosts(mDataProvider);

        MtopRequestService.initContext(mDataProvider.getApplication());
    }



    public void initMTOP(Context context, String appVersion, String appKey, String ttid) {
        CLog.i(TAG, "initMTOP start " + " appVersion = " + appVersion + " appKey = " + appKey + " ttid = " + ttid);

        // Env modes are written into both instance configs before Mtop.instance creates those
        // instances below.
        MtopSetting.getMtopConfigByID(INNER_MTOP_SITE).envMode = mDataProvider.getEnvMode();
        MtopSetting.getMtopConfigByID(mDataProvider.getMtopInstance()).envMode = mDataProvider.getEnvMode();
        MtopSetting.setAppKeyIndex(INNER_MTOP_SITE, 0, 2);
        MtopSetting.setAppVersion(INNER_MTOP_SITE, mDataProvider.getAppVersion());
        // Domains are given in online, pre, daily order, the same order used for the provider's
        // domains below.
        MtopSetting.setMtopDomain(INNER_MTOP_SITE, "gateway.parcel.example", "gateway-pre.parcel.example", "acs.waptest.taobao.com");
        Mtop mtop = Mtop.instance(INNER_MTOP_SITE, context, mDataProvider.getTTID());
        mtop.switchEnvMode(mDataProvider.getEnvMode());
        mtop.logSwitch(true);

        MtopSetting.setAppKeyIndex(mDataProvider.getMtopInstance(), 0, 2);
        MtopSetting.setMtopDomain(mDataProvider.getMtopInstance(), mDataProvider.getOnlineDomain(),
                mDataProvider.getPreDomain(), mDataProvider.getDailyDomain());
        // Reuses the local variable; the INNER instance stays registered under its id inside Mtop.
        mtop = Mtop.instance(mDataProvider.getMtopInstance(), context, mDataProvider.getTTID());
        mtop.switchEnvMode(mDataProvider.getEnvMode());
        mtop.logSwitch(true);


        // Ties the provider's instance id to its site; with the default provider both are
        // "milavan".
        MtopAccountSiteUtils.bindInstanceId(mDataProvider.getMtopInstance(), mDataProvider.getMtopSite());

        CLog.i(TAG, "initMTOP end " + " appVersion = " + appVersion + " appKey = " + appKey + " ttid = " +
                ttid + "  env=" + mDataProvider.getEnvMode().ordinal());
        //Orange Init
        OrangeAdaptor.Config orangeConfig = new OrangeAdaptor.Config()
                .setEnv(mDataProvider.getEnvMode().ordinal())
                .setAppKey(appKey)
                .setAppVersion(appVersion)
                .setHostList(mDataProvider.getOrangeHostList());
        OrangeAdaptor.init(context, orangeConfig);
    }

    public void initNetworkSDK(Context context, String appKey, String ttid, String processName) {
        GlobalAppRuntimeInfo.setTtid(ttid);
        // An empty or null process name skips setCurrentProcess but is still passed to setTag
        // below.
        if (!TextUtils.isEmpty(processName)) {
            GlobalAppRuntimeInfo.setCurrentProcess(processName);
        }

        // TEST and PREPARE map to the network SDK's matching ENV; every other mode falls back to
        // ONLINE.
        ENV env = ENV.ONLINE;
        if (mDataProvider.getEnvMode() == EnvModeEnum.TEST) {
            env = ENV.TEST;
        } else if (mDataProvider.getEnvMode() == EnvModeEnum.PREPARE) {
            env = ENV.PREPARE;
        }
        Config config = new Config.Builder()
                .setAppkey(appKey)
                .setEnv(env)
                .setTag(processName).build();
        SessionCenter.init(context.getApplicationContext(), config);
        // Turns on network detection and HTTP/3 globally, for every session and not only this
        // config.
        AwcnConfig.setNetworkDetectEnable(true);
        AwcnConfig.setHttp3Enable(true);

    }


    /**
     * Adds the two hosts for the current env. With the default provider in ONLINE mode, these are
     * "acs.m.taobao.com" and "gateway.parcel.example".
     */
    public void setAmdcHosts(IMtopDataProvider dataProvider) {
        List<String> amdcHosts = new ArrayList<>();
        amdcHosts.add(getTaobaoHostByEnv(mDataProvider.getEnvMode()));
        amdcHosts.add(getMilavanHostByEnv(mDataProvider.getEnvMode()));
        HttpDispatcher.getInstance().addHosts(amdcHosts);
    }

    public void setNetworkKeepAlive(String appKey) {
        // Any exception is caught and printed, so init continues to setAmdcHosts even when
        // keep-alive registration fails.
        try {
            String taobaoHost = getTaobaoHostByEnv(mDataProvider.getEnvMode());
            String milavanHost = getMilavanHostByEnv(mDataProvider.getEnvMode());

            SessionInfo tbSession = SessionInfo.create(taobaoHost, true, true, null,
                    null, null);
            SessionInfo cnSession = SessionInfo.create(milavanHost, true, true, null,
                    null, null);
            ENV env = ENV.ONLINE;
            if (mDataProvider.getEnvMode() == EnvModeEnum.TEST) {
                env = ENV.TEST;
            } else if (mDataProvider.getEnvMode() == EnvModeEnum.PREPARE) {
                env = ENV.PREPARE;
            }
            Config config = new Config.Builder()
                    .setAppkey(appKey)
                    .setEnv(env)
                    .build();
            // One protocol object is registered for both hosts, so they share the same connection
            // strategy.
            ConnProtocol connProtocol = ConnProtocol.valueOf("http2", "0rtt", "acs");
            StrategyTemplate.getInstance().registerConnProtocol(taobaoHost, connProtocol);
            StrategyTemplate.getInstance().registerConnProtocol(milavanHost, connProtocol);
            // Both sessions go to the SessionCenter for this appKey and env config, the same env
            // that initNetworkSDK derived.
            SessionCenter.getInstance(config).registerSessionInfo(tbSession);
            SessionCenter.getInstance(config).registerSessionInfo(cnSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets INNER and the fixed "AE-BR" instance, not the provider's getMtopInstance(); with the
     * default provider that is "milavan".
     */
    public static void setMtopSettingForHeader(String key, String value) {
        MtopSetting.setParam(INNER_MTOP_SITE, "HEADER", key, value);
        MtopSetting.setParam(CN_MTOP_INSTANTCE, "HEADER", key, value);
    }

    /**
     * Removes the header from the same two ids that setMtopSettingForHeader writes.
     */
    public static void removeMtopSettingForHeader(String key) {
        MtopSetting.removeParam(INNER_MTOP_SITE, "HEADER", key);
        MtopSetting.removeParam(CN_MTOP_INSTANTCE, "HEADER", key);
    }

    /**
     * Passes straight through to MtopSetting for any instance id and group.
     */
    public static void setMtopSetting(String mtopInstanceId, String group, @NonNull String key, @NonNull String value) {
        MtopSetting.setParam(mtopInstanceId, group, key, value);
    }

    public static void removeMtopSetting(String mtopInstanceId, String group, String key) {
        MtopSetting.removeParam(mtopInstanceId, group, key);
    }
}
