package com.milavan.wenger_base.network;

import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Local gateway answers for the Mone device SDK's calls, set on the gateway instance those calls really go
 * through: MTopHelper's, which the app's start (PlatformApp's MoneSdk.init / RequestInitializer) ties to the
 * app's own instance (MoneMtopProvider), not to "INNER"; and for the API name the SDK really calls
 * (HttpHelper.formatFinalApiName: a cross-border app, as EsApp's Mone data says it is, calls "<api>.cb").
 * Set the answers after the test's own Mone set-up (MoneSdk.init with its data provider), as that decides the name.
 */
public final class GatewayAnswers {
    private GatewayAnswers() {
    }

    /** The id of the gateway instance the Mone SDK's calls use. */
    public static String instanceId() {
        if (MTopHelper.instance() == null) {
            MTopHelper.initialize(RuntimeEnvironment.getApplication());
        }
        return MTopHelper.instance().getMtop().getInstanceId();
    }

    public static void answer(String api, String json) {
        MtopSetting.setParam(instanceId(), MtopSetting.GROUP_RESPONSE, HttpHelper.formatFinalApiName(api), json);
    }

    public static void forget(String api) {
        MtopSetting.removeParam(instanceId(), MtopSetting.GROUP_RESPONSE, HttpHelper.formatFinalApiName(api));
    }
}
