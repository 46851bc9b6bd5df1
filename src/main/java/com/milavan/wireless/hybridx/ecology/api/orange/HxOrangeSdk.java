/*
 * Singleton front for the provider behind IOrangeService, exposing three config lookups. Each
 * lookup first calls the inherited checkService with its own method name and forwards to the
 * provider only when that returns true; otherwise it returns null rather than the caller's
 * defaultValue. It overrides HxApiSdk's getService and getServiceName to supply the provider field
 * and the interface's simple name.
 */
package com.milavan.wireless.hybridx.ecology.api.orange;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

import java.util.Map;

public class HxOrangeSdk extends HxApiSdk {
    /**
     * Annotated for ARouter to inject the provider registered at this path; as a field it stays
     * null until that injection runs.
     */
    @Autowired(name = "/hx_orange/orange")
    IOrangeService iOrangeService;

    public static HxOrangeSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getConfig(String key, String subKey, String defaultValue) throws HeApiException {
        if(checkService("getConfig")) {
            return iOrangeService.getConfig(key, subKey, defaultValue);
        }
        return null;
    }

    public Map<String, String> getConfigs(String key) throws HeApiException {
        if(checkService("getConfigs")) {
            return iOrangeService.getConfigs(key);
        }
        return null;
    }

    public String getCustomConfig(String key, String defaultValue) throws HeApiException {
        if(checkService("getCustomConfig")) {
            return iOrangeService.getCustomConfig(key, defaultValue);
        }
        return null;
    }

    @Override
    public IProvider getService() {
        return iOrangeService;
    }

    @Override
    public String getServiceName() {
        return IOrangeService.class.getSimpleName();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * built lazily and once, under the JVM's class-initialization lock.
     */
    private static class InstanceHolder{
         static HxOrangeSdk INSTANCE = new HxOrangeSdk();
     }

    private HxOrangeSdk() {
    }
}
