/*
 * Registry and dispatcher for hybrid APIs. registerHybridApi scans a class for public methods
 * marked @HeMethod and stores the class under a "domain.method" key. HybridContext calls
 * findHybridApi at construction to get an instance. process then calls the named method on the
 * main thread by reflection, passing the context, and turns a missing API or a thrown exception
 * into a failure result. The registry map is static and shared by all callers.
 */
package com.milavan.wireless.hybridx.framework.he;

import android.text.TextUtils;

import com.milavan.wireless.hybridx.framework.util.LogUtil;
import com.milavan.wireless.hybridx.framework.util.ThreadUtil;
import com.milavan.wireless.hybridx.framework.util.UTUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class HeManager {

    public static final String DEFAULT_DOMAIN = "standard";
    private static final String TAG = "HeManager-log";
    /**
     * Keyed by "domain.method". Registering a second class under the same key replaces the first.
     */
    private static Map<String, Class<? extends IHybridApi>> mHybridApis = new LinkedHashMap<String, Class<? extends IHybridApi>>();
    private IHybridUT iHybridUT;

    private String getHybridApiKey(String domain, String method) {
        // For example, domain "standard" and method "getInfo" give "standard.getInfo".
        return domain + "." + method;
    }

    private Method getHybridApiMethod(IHybridApi hybridApi, String methodName) {
        Method hybridApiMethod = null;
        try {
            // Looks for a public method taking IHybridContext first, then one taking
            // HybridContext, and returns null when neither exists.
            hybridApiMethod = hybridApi.getClass().getMethod(methodName, IHybridContext.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (hybridApiMethod == null) {
            try {
                hybridApiMethod = hybridApi.getClass().getMethod(methodName, HybridContext.class);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return hybridApiMethod;
    }

    public static HeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public IHybridApi findHybridApi(String domain, String method) {
        String hybridApiKey = getHybridApiKey(domain, method);
        Class<? extends IHybridApi> iHybridApiClz = mHybridApis.get(hybridApiKey);
        if (iHybridApiClz != null) {
            try {
                // Creates a new instance on every lookup, which needs an accessible no-arg
                // constructor. If creation fails, the stack trace is printed and null is returned.
                return iHybridApiClz.newInstance();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    public IHybridUT getiHybridUT() {
        return iHybridUT;
    }

    public boolean hasHybridApi(String domain, String method) {
        String hybridApiKey = getHybridApiKey(domain, method);
        Class<? extends IHybridApi> iHybridApiClz = mHybridApis.get(hybridApiKey);
        boolean exist = iHybridApiClz != null;
        return exist;
    }

    public void process(final IHybridContext hybridContext) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hybridContext == null) {
                    return;
                }

                // The start time is stamped before the lookup checks, so failed calls also carry
                // it.
                hybridContext.setStartTime(new Date().getTime());
                String methodName = hybridContext.getMethod();
                IHybridApi hybridApi = hybridContext.getHybridApi();

                // The API is null when no class is registered for the key or instantiation failed,
                // and the call is then reported as hx0002.
                if (hybridApi == null) {
                    HxResultUtil.Error apiNotExist = HxResultUtil.Error.API_NOT_EXIST;
                    hybridContext.onFailure(HxResultUtil.formatFailure(apiNotExist.errorCode, apiNotExist.errorMsg, null));
                    UTUtil.hybridUT("HX_API_FAIL", apiNotExist.errorCode, apiNotExist.errorMsg, hybridContext);
                    return;
                }

                try {
                    Method hybridApiMethod = getHybridApiMethod(hybridApi, methodName);
                    hybridApiMethod.setAccessible(true);
                    hybridApiMethod.invoke(hybridApi, hybridContext);
                } catch (Throwable t) {
                    HxResultUtil.Error apiCallError = HxResultUtil.Error.API_CALL_ERROR;
                    String errorCode = apiCallError.errorCode;
                    // An exception thrown inside the API arrives wrapped in
                    // InvocationTargetException, so its cause is the one recorded.
                    Throwable cause = (t instanceof InvocationTargetException && t.getCause() != null) ? t.getCause() : t;
                    // For example, an IllegalStateException with message "bad" gives
                    // "IllegalStateException | bad". An exception with an empty message gives an
                    // empty string here, and the next line replaces it with the hx0001 default.
                    String errorMsg = TextUtils.isEmpty(cause.getMessage()) ? "" : cause.getClass().getSimpleName() + " | " + cause.getMessage();
                    errorMsg = TextUtils.isEmpty(errorMsg) ? apiCallError.errorMsg : errorMsg;
                    hybridContext.onFailure(HxResultUtil.formatFailure(errorCode, errorMsg, null));
                    UTUtil.hybridUT("HX_API_FAIL", errorCode, errorMsg, hybridContext);
                }
            }
        };

        // The API method and its result callbacks from this path run on the main thread: directly
        // when already there, otherwise posted to it.
        if (ThreadUtil.isMainThread()) {
            runnable.run();
        } else {
            ThreadUtil.runOnMainThread(runnable);
        }
    }

    public void registerHybridApi(Class<? extends IHybridApi> iHybridApiClz) {
        try {
            if (iHybridApiClz == null) {
                return;
            }

            Method[] methods = iHybridApiClz.getMethods();
            if (methods != null && methods.length > 0) {
                String domain = DEFAULT_DOMAIN;
                // The domain comes from @HeDomain's name when present, otherwise "standard".
                if (iHybridApiClz.isAnnotationPresent(HeDomain.class)) {
                    domain = iHybridApiClz.getAnnotation(HeDomain.class).name();
                }
                for (Method method : methods) {
                    // getMethods includes inherited public methods. The key uses only the method
                    // name, so annotated overloads share a single entry.
                    if (method.isAnnotationPresent(HeMethod.class)) {
                        String methodName = method.getName();
                        String hybridApiKey = getHybridApiKey(domain, methodName);
                        LogUtil.log("He", "registerHybridApi (domain,method,class) = " + domain + "," + methodName + "," + iHybridApiClz);
                        mHybridApis.put(hybridApiKey, iHybridApiClz);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setiHybridUT(IHybridUT iHybridUT) {
        this.iHybridUT = iHybridUT;
    }

    private HeManager() {
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initialises this holder class.
         */
        static HeManager INSTANCE = new HeManager();
    }

}
