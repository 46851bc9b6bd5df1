package com.milavan.ap.core.jsbridge;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;
import com.milavan.ap.runtime.MilavanRuntime;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts what the JS bridge rests on, as PlatformApp does (runtime, router with the app's route
 * tables, cache, plugin adapter), and makes calls the way a page does.
 */
final class Pages {

    /** Takes the answers that would go back to the page. */
    static class Page extends WVCallBackContext {
        final List<String> successes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        Page() {
            super(null);
        }

        @Override
        public void success(String result) {
            successes.add(result);
        }

        @Override
        public void error(String result) {
            errors.add(result);
        }
    }

    private Pages() {
    }

    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        RouteTables.register(app);
        ARouter.init(app);
        CacheManager.getInstance().init(app);
        BaseBridgeService.getInstance().initWvApiPluginAdapterCreator(WVApiPluginAdapter::new);
        return app;
    }

    /** The "data" part of the single answer to the call "Name.action". */
    static JSONObject call(String method, String params) {
        return call(RuntimeEnvironment.getApplication(), method, params);
    }

    /** As from a page shown in the given context (an activity). */
    static JSONObject call(Context context, String method, String params) {
        Page page = new Page();
        WVJsBridge.getInstance().callMethod(context, null, method, params, page);
        if (!page.errors.isEmpty() || page.successes.size() != 1) {
            throw new AssertionError(method + " answered " + page.successes + " / " + page.errors);
        }
        return JSON.parseObject(page.successes.get(0)).getJSONObject("data");
    }
}
