/*
 * Application subclass that plugs app-specific settings into the base startup hooks. Before base
 * initialization it sets a flavor, the process name and the notification target. After it, it sets
 * the home service and registers bridges. It also turns on continuous location updates and
 * installs its own page URL service.
 */
package com.milavan.cnuni.app.ecos;

import android.content.pm.PackageManager;

import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.extmap.BridgeRegistor;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.accs.CnUniAgooService;
import com.milavan.cnuni.service.bridge.sensor.CNLocationManager;
import com.milavan.cs.LdsApp;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.home.NewHomeActivity;
import com.milavan.cs.home.url.EsPageUrlService;

public class EcosApp extends LdsApp {

    private static final String TAG = "EcosApp";

    /**
     * 重载用来做些应用本进程初始化操作
     */
    @Override
    protected void afterInitialize() {
        super.afterInitialize();

        LdsAppRuntime.setHomeService(new EsHomeService());

        BridgeRegistor.registerWindVane();
    }

    /**
     * 重载用来做些全局配置操作
     */
    @Override
    protected void beforeInitialize() {
        try {
            // This runs before super.beforeInitialize(), so the base setup already sees this
            // flavor.
            MilavanRuntime.getInstance().setAppFlavor("google");
            super.beforeInitialize();

            // Only the main process records this process name; other processes skip it.
            if (CNUniApp.isMainProcess(this)) {
                CNUniBasicInfo.setAppProcess("com.milavan.cs.global.es");
            }
            CnUniAgooService.setNotificationDefaultActivity(NewHomeActivity.class);

        } catch (PackageManager.NameNotFoundException e) {
            // A checked NameNotFoundException from the calls above is rethrown unchecked, which
            // stops startup.
            throw new RuntimeException(e);
        }
    }

    /**
     * 初始化定位管理
     */
    @Override
    protected void initLocation() {
        super.initLocation();
        CNLocationManager.getInstance().setNeedContinueUpdate(true);
    }

    @Override
    protected void initPageUrlService() {
        // This does not call super, so the base page URL service is replaced rather than kept.
        MilavanRuntime.getInstance().setPageUrlService(new EsPageUrlService());
    }
}
