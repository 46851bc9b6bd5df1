/*
 * Holds a single Mtop client for HttpHelper. initialize creates it once, and reinitialize replaces
 * it after setting a new provider. The constructor reads the provider, so setMtopDataProvider must
 * come before initialize to take effect; with a provider, the domains and client are registered
 * under the provider's instance id, and without one the default instance is used. instance returns
 * null until either initializer runs.
 */
package com.milavan.wenger_base.network;

import android.content.Context;

import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * Mtop Initializer
 */
public class MTopHelper {
    public static final String TAG = "MTopHelper";
    private static MTopHelper instance;
    private mtopsdk.mtop.intf.Mtop mtop;
    private static IWengerMtopProvider mMtopDataProvider;

    public static synchronized void initialize(Context context) {
        if (null == instance) {
            instance = new MTopHelper(context);
        }
    }

    /**
     * Unlike initialize, this always builds a new helper, even if one exists.
     */
    public static synchronized void reinitialize(Context context, IWengerMtopProvider provider){
        setMtopDataProvider(provider);
        instance = new MTopHelper(context);
    }

    public static IWengerMtopProvider getMtopDataProvider() {
        return mMtopDataProvider;
    }

    public static void setMtopDataProvider(IWengerMtopProvider mtopDataProvider) {
        MTopHelper.mMtopDataProvider = mtopDataProvider;
    }

    public static MTopHelper instance() {
        return instance;
    }

    private MTopHelper(Context context) {
        if(mMtopDataProvider != null){
            MtopSetting.setMtopDomain(mMtopDataProvider.getMtopInstance(),
                    mMtopDataProvider.getOnlineDomain(), mMtopDataProvider.getPreDomain(),
                    mMtopDataProvider.getDailyDomain());

            mtop = mtopsdk.mtop.intf.Mtop.instance(mMtopDataProvider.getMtopInstance(), context, IOTAppConfig.getTtid());
        }else{
            mtop = mtopsdk.mtop.intf.Mtop.instance(context, IOTAppConfig.getTtid());
        }

        SDKUtils.registerTtid(IOTAppConfig.getTtid());

        WLog.d(TAG, "MTOP envMode: " + getMtopEnvMode());
        // SDK logging and the client's log switch are turned off after the client is created.
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable);
        TBSdkLog.setPrintLog(false);

        mtop.logSwitch(false);
    }

    public mtopsdk.mtop.intf.Mtop getMtop() {
        return mtop;
    }

    /**
     * Index 1 gives PREPARE and 2 gives TEST; 0 or any other value falls to default and gives
     * ONLINE.
     */
    public static EnvModeEnum getMtopEnvMode() {
        int env = IOTAppConfig.getCurrentEnvIndex();
        switch (env) {
            default:
                return EnvModeEnum.ONLINE;
            case 1:
                return EnvModeEnum.PREPARE;
            case 2:
                return EnvModeEnum.TEST;
        }
    }
}
