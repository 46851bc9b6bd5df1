/*
 * Installs the network interceptors and the JS bridge plugin at startup. When a saved capture
 * expiry is still in the future, it also turns capture on right away.
 * DisguiserJsBridge.openCapture writes that expiry into the same preference file that
 * judgeExpireTime reads. addInterceptor and openCapture avoid duplicates by comparing exact
 * classes against the interceptors already in InterceptorManager, while the utdid and boolean init
 * variants add theirs directly.
 */
package com.tmall.wireless.disguiser;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVPluginManager;

import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;

import tb.ApplicationInterceptor;
import tb.DeviceIdStore;
import tb.DisguiserInterceptor;
import tb.EasyMockInterceptor;
import tb.UtdidInterceptor;

public class TMDisguiser implements Serializable {
    /** Points the mock server's addresses at another server, e.g. http://127.0.0.1:8080 on this machine. */
    public static final String SERVER_PROPERTY = "easymock.server";

    /** The url on the server that {@value #SERVER_PROPERTY} names, or as given when it is unset. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * The interceptors go in before the plugin, and the expiry check runs last, so capture starts
     * only on top of them.
     */
    public static void init(Application application) {
        addInterceptor(new DisguiserInterceptor(application));

        addInterceptor(new ApplicationInterceptor(application));

        WVPluginManager.registerPlugin(DisguiserJsBridge.JSBRIDGE_SDK_NAME, DisguiserJsBridge.class, false);

        if (judgeExpireTime(application)) {
            openCapture(application);
        }

    }

    /**
     * The stored value is in seconds since the epoch; 0, the default when nothing was saved, means
     * no capture. Example: a stored 1000 with the clock at 999500 ms gives 999 s, so the method
     * returns true.
     */
    public static boolean judgeExpireTime(Application application) {

        SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences(
                "com.tmall.wireless_disguiser_preference", Context.MODE_PRIVATE);

        long expireTime = sharedPreferences.getLong("key_disguiser_expireTime", 0l);

        return expireTime != 0 && expireTime > (System.currentTimeMillis() / 1000);
    }

    /**
     * Sets the capture flag and adds the mock interceptor unless one of exactly that class is
     * already present, then returns the URL-encoded device id.
     */
    public static String openCapture(Application application) {
        int interceptorSize = InterceptorManager.getSize();

        DeviceIdStore.setCaptureEnabled(true);

        boolean contain = false;
        for (int i = 0; i < interceptorSize; ++i) {
            if (InterceptorManager.getInterceptor(i).getClass() == EasyMockInterceptor.class) {
                contain = true;
                break;
            }
        }
        if (!contain) {
            InterceptorManager.addInterceptor(new EasyMockInterceptor(application));
        }
        return URLEncoder.encode(DeviceIdStore.getDeviceId());
    }

    /**
     * Follows the same steps as init(Application).
     */
    public static void init(Application application, HashMap<String, Object> settings) {
        addInterceptor(new DisguiserInterceptor(application));

        addInterceptor(new ApplicationInterceptor(application));

        WVPluginManager.registerPlugin(DisguiserJsBridge.JSBRIDGE_SDK_NAME, DisguiserJsBridge.class, false);

        if (judgeExpireTime(application)) {
            openCapture(application);
        }

    }

    public static void init(Application application, String utdid) {
        // This interceptor is added without the class check, so each call appends another
        // UtdidInterceptor.
        InterceptorManager.addInterceptor(new UtdidInterceptor(application, utdid));
    }

    /**
     * @param application  上下文
     * @param enableCapture 是否启动抓包
     */
    public static void init(Application application, boolean enableCapture) {
        Context context = application.getApplicationContext();
        // Uses Build.SERIAL as the device id. Both interceptors are added without the class check,
        // so a second call registers them again; with enableCapture false the method does nothing.
        if (enableCapture) {
            DeviceIdStore.setDeviceId(Build.SERIAL);

            InterceptorManager.addInterceptor(new EasyMockInterceptor(context));

            InterceptorManager.addInterceptor(new DisguiserInterceptor(context));
        }
    }

    /**
     * Skips the add when an interceptor of exactly the same class is already registered, so only
     * the first instance of each class stays.
     */
    public static void addInterceptor(Interceptor interceptor) {
        int size = InterceptorManager.getSize();

        for (int i = 0; i < size; ++i) {
            if (InterceptorManager.getInterceptor(i).getClass() == interceptor.getClass()) {
                return;
            }
        }

        InterceptorManager.addInterceptor(interceptor);
    }

}
