package com.milavan.ap.feature;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.runtime.MilavanRuntime;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the parts of the app that the feature services rest on, as PlatformApp does: the runtime,
 * the cache store and the router with the app's route tables.
 */
public final class FeatureRoutes {

    private FeatureRoutes() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        CacheManager.getInstance().init(app);
        RouteTables.register(app);
        ARouter.init(app);
        return app;
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(String path) {
        return (T) ARouter.getInstance().build(path).navigation();
    }
}
