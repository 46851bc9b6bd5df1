package app.util;

import android.app.Application;

import com.milavan.android.log.CNLog;
import com.milavan.wenger_apm.ssr.SwitchAndSamplingRateHelper;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.manager.DevicesManager;
import com.milavan.wenger_log.tasks.XLogUploadTaskMonitor;
import com.milavan.wenger_upgrade.UpgraderManager;

import java.io.File;

/**
 * Starts the Mone device SDK for the app: logging, gateway, device identity (the id and secret the
 * platform gave at registration, see DeviceRegistration), its push channel (WengerInit), environment,
 * the upgrade manager, the APM sampling switch and the log-upload monitor. Does nothing when the
 * config is disabled.
 */
public class MoneSdk {
    private static volatile MoneConfig sConfig;

    public static MoneConfig getConfig() {
        return sConfig;
    }

    public static synchronized void init(Application application, MoneConfig config) {
        if (config == null || !config.isEnabled()) {
            return;
        }
        sConfig = config;
        final IMoneDataProvider data = config.getDataProvider();
        WBasic.setLogProvider(config.getLogProvider());
        if (config.getMtopProvider() != null) {
            WBasic.setMtopDataProvider(config.getMtopProvider());
        }
        if (data != null) {
            WBasic.setBasicProvider(new BasicProvider() {
                @Override
                public String getUniqueId() {
                    String id = DevicesManager.getDeviceRegisterDeviceId(data.getProductCode(), data.getDeviceSnCode());
                    return id == null || id.isEmpty() ? data.getDeviceSnCode() : id;
                }

                @Override
                public String getUniqueSecret() {
                    return DevicesManager.getDeviceRegisterDeviceSecret(data.getProductCode(), data.getDeviceSnCode());
                }

                @Override
                public String getDeviceTokenPrefix() {
                    return data.getAppCode();
                }

                @Override
                public String getProductCode() {
                    return data.getProductCode();
                }

                @Override
                public boolean isCrossBorderApp() {
                    return data.isCrossBorderApp();
                }
            });
            WengerBase.setTtid(data.getTtid());
            WBasic.setAppName(data.getAppCode());
        }
        WengerBase.init(application);
        WengerInit.init(application);
        if (config.getEnv() >= 0 && config.getEnv() <= 2) {
            WengerBase.changeMTOPEnv(config.getEnv());
        }
        CNLog.setLogDir(new File(application.getFilesDir(), "cnlog").getAbsolutePath());
        UpgraderManager.getInstance().init(application);
        SwitchAndSamplingRateHelper.requestSamplingRateConfig(application);
        XLogUploadTaskMonitor.init(application);
    }
}
