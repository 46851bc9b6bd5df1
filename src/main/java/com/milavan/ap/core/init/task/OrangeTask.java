/*
 * Initializes Orange remote configuration. It passes the app key and version, maps the app
 * environment to an Orange environment mode, and requests the all-index update mode. The probe
 * hosts come from the Mtop data provider.
 */
package com.milavan.ap.core.init.task;

import com.milavan.ap.core.mtop.IMtopDataProvider;
import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.runtime.MilavanRuntime;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import app.util.BaseTask;

public class OrangeTask extends BaseTask {

    public OrangeTask(String name) {
        super(name, false);
    }

    public void initOrange() {
        int env;
        // TEST maps to TEST and PRE maps to PREPARE. Every other environment value falls through
        // to ONLINE.
        switch (MilavanRuntime.getInstance().getAppEnv()) {
            case TEST:
                env = OConstant.ENV.TEST.getEnvMode();
                break;
            case PRE:
                env = OConstant.ENV.PREPARE.getEnvMode();
                break;
            default:
                env = OConstant.ENV.ONLINE.getEnvMode();
        }
        IMtopDataProvider provider = MtopDataProviderService.getDataProvider();
        // The probe hosts are ordered online, pre, daily. There is no catch here, so a null
        // provider makes this line throw out of run.
        OConfig config = (new OConfig.Builder())
                .setAppKey(MilavanRuntime.getInstance().getAppKey())
                .setAppVersion(MilavanRuntime.getInstance().getAppVersion())
                .setEnv(env)
                .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())
                .setProbeHosts(new String[]{provider.getOnlineDomain(), provider.getPreDomain(), provider.getDailyDomain()}).build();
        OrangeConfig.getInstance().init(MilavanRuntime.getInstance().getApplication(), config);
    }

    @Override
    public void run() {
        initOrange();
    }
}
