package com.milavan.ap.core.jsbridge;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts what the JS bridge rests on, as PlatformApp does (runtime, router with the app's route
 * tables, cache, plugin adapter), and makes calls the way a page does.
 */
final class Pages {

    /** Takes the answers that would go back to the page. */
    static class Page extends WVCallBackContext {
        final List<String> successes = Collections.synchronizedList(new ArrayList<>());
        final List<String> errors = Collections.synchronizedList(new ArrayList<>());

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
        return answer(page, method);
    }

    /** As from the page in the web view, which hands the bridge its own context, as the container does. */
    static JSONObject call(IWVWebView webView, String method, String params) {
        Page page = send(webView, method, params);
        // actions that run off the main thread answer from there
        for (int i = 0; i < 50 && page.successes.isEmpty() && page.errors.isEmpty(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer(page, method);
    }

    /** Sends the call from the page in the web view; its answers come back to the returned page. */
    static Page send(IWVWebView webView, String method, String params) {
        Page page = new Page();
        WVJsBridge.getInstance().callMethod(webView.getContext(), webView, method, params, page);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The ES home, opened as after sign-in. */
    static NewHomeActivity home() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The pooled UC web view (built on a MutableContextWrapper) that shows the home's page. */
    static CnWVUCWebView webView(NewHomeActivity home) {
        return ((LdsWebViewUCFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container)).mWebView;
    }

    private static JSONObject answer(Page page, String method) {
        if (!page.errors.isEmpty() || page.successes.size() != 1) {
            throw new AssertionError(method + " answered " + page.successes + " / " + page.errors);
        }
        return JSON.parseObject(page.successes.get(0)).getJSONObject("data");
    }
}
