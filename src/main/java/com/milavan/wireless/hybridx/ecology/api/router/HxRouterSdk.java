/*
 * Singleton front for the provider behind IRouterService, offering routes to web, native, weex,
 * mini-app, app-scheme and generic pages plus closing the current activity or a mini app. Each
 * route method first calls the inherited checkService with its own name and forwards to the
 * provider only when that returns true. Otherwise it returns false, the same value a provider
 * gives for an unsuccessful route, so callers cannot tell the two apart.
 */
package com.milavan.wireless.hybridx.ecology.api.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.orange.IOrangeService;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxRouterSdk extends HxApiSdk {
    /**
     * Annotated for ARouter to inject the provider at this path; it stays null until that
     * injection runs.
     */
    @Autowired(name = "/hx_router/router")
    IRouterService iRouterService;
    public static HxRouterSdk getInstance() {
        return HxRouterSdk.InstanceHolder.INSTANCE;
    }

    /**
     * type is forwarded unchanged; HxRouterApi supplies windvane when its caller gives none.
     */
    public boolean openWeb(String key, JSONObject params,String type)  throws HeApiException {
       if(checkService("openWeb")) {
           return iRouterService.openWeb(key,params,type);
       }
       return false;
    }

    public boolean openNative(String key, JSONObject params)  throws HeApiException {
        if(checkService("openNative")) {
            return iRouterService.openNative(key,params);
        }
        return false;
    }

    public boolean openWeex(String key, JSONObject params)  throws HeApiException{
        if(checkService("openWeex")) {
            return iRouterService.openWeex(key,params);
        }
        return false;
    }

    public boolean openMini(String appId, String page,JSONObject params)  throws HeApiException {
        if(checkService("openMini")) {
            return iRouterService.openMini(appId,page,params);
        }
        return false;
    }

    /**
     * The first argument is named schemaUrl here, but it arrives from HxRouterApi's url or
     * keyOrUrl lookup.
     */
    public boolean openApp(String schemaUrl, JSONObject params)  throws HeApiException {
        if(checkService("openApp")) {
            return iRouterService.openApp(schemaUrl,params);
        }
        return false;
    }

    public boolean openPage(String key, JSONObject params)  throws HeApiException {
        if(checkService("openPage")) {
            return iRouterService.openPage(key,params);
        }
        return false;

    }

    public boolean closeSelf(Activity currentActivity)  throws HeApiException {
        if(checkService("closeSelf")) {
            return iRouterService.closeSelf(currentActivity);
        }
        return false;

    }

    /**
     * 关闭小程序
     */
    public boolean closeMiniApp(String appId) throws HeApiException{
        if(checkService("closeMiniApp")){
            return iRouterService.closeMiniApp(appId);
        }
        return false;
    }

    @Override
    public IProvider getService() {
        return iRouterService;
    }

    @Override
    public String getServiceName() {
        return IRouterService.class.getSimpleName();
    }

    /**
     * The holder is initialized on the first getInstance call, so the instance is built lazily and
     * once, under the JVM's class-initialization lock.
     */
    private static class InstanceHolder {
        static HxRouterSdk INSTANCE = new HxRouterSdk();
    }

    private HxRouterSdk() {


    }
}
