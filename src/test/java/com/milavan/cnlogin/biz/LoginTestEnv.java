package com.milavan.cnlogin.biz;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.UserTrackService;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.cnlogin.biz.init.LoginSdkApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the login module as the app does (LoginSdkApi.init with the app provider). The services that
 * login-base's ext module registers are replaced here: in-memory secure storage, and a server that
 * answers each API with the JSON the test gives it (none: a network error).
 */
public final class LoginTestEnv {
    public static final Map<String, String> answers = new HashMap<>();
    public static final List<RpcRequest> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Map<String, String> storage = new HashMap<>();

    public static Application start() {
        answers.clear();
        requests.clear();
        storage.clear();
        registerFakes();
        Application app = RuntimeEnvironment.getApplication();
        LoginSdkApi.getInstance().init(new DefaultAppProvider(app, CNEnv.DAILY, CNSite.MILAVAN_B, "test"));
        waitForStart();
        // the services that the module's start registered give way to the fakes again
        registerFakes();
        return app;
    }

    private static void registerFakes() {
        register(SecurityStorageService.class, (m, a) -> {
            switch (m) {
                case "put": storage.put((String) a[0], (String) a[1]); return null;
                case "get": return storage.get((String) a[0]);
                case "remove": storage.remove((String) a[0]); return null;
                case "getAppKey": return "appkey";
                default: return null;
            }
        });
        register(UserTrackService.class, (m, a) -> "getDeviceUtdid".equals(m) ? "utdid" : null);
        register(RpcService.class, (m, a) -> m.equals("remoteBusiness") ? answer(a) : null);
    }

    private static void waitForStart() {
        // the login SDK finishes its start on a worker thread: wait for its JS bridge plugins
        long end = System.currentTimeMillis() + 5000;
        while (android.taobao.windvane.jsbridge.WVPluginManager.getPluginInfo("CnWVJSBridge") == null
            && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits (up to 5 s) for background login work to send the API's request, then runs its answer. */
    public static RpcRequest await(String api) {
        long end = System.currentTimeMillis() + 5000;
        while (sent(api) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        return sent(api);
    }

    /** Runs the main looper until the condition holds (an answer comes from the gateway's thread) or 5 s pass. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The request last sent for the API, or null. */
    public static RpcRequest sent(String api) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (api.equals(requests.get(i).API_NAME)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public static Object param(RpcRequest request, String name) {
        int i = request.paramNames.indexOf(name);
        return i < 0 ? null : request.paramValues.get(i);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object answer(Object[] a) {
        RpcRequest request = (RpcRequest) a[0];
        RpcCallback callback = (RpcCallback) a[a.length - 2];
        TypeReference type = (TypeReference) a[a.length - 1];
        requests.add(request);
        String json = answers.get(request.API_NAME);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (json == null) {
                RpcResponse none = new RpcResponse();
                none.message = "network error";
                callback.onSystemError(none);
                return;
            }
            RpcResponse response = (RpcResponse) JSON.parseObject(json, type);
            if (response.success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
        return null;
    }

    private interface Calls {
        Object call(String method, Object[] args);
    }

    private static <T> void register(Class<T> c, Calls calls) {
        ServiceFactory.unRegisterService(c);
        ServiceFactory.registerService(c, Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c},
            (p, m, args) -> {
                Object r = calls.call(m.getName(), args == null ? new Object[0] : args);
                if (r == null && m.getReturnType() == boolean.class) {
                    return false;
                }
                return r;
            }));
    }

    private LoginTestEnv() {
    }
}
