package com.milavan.wireless.hybridx.ecology.api.tracker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;

import java.util.Map;

/**
 * Singleton bridge to the ITrackerService at "/hx_tracker/tracker".
 */
public class HxTrackerSdk extends HxApiSdk {

    @Autowired(name = "/hx_tracker/tracker")
    ITrackerService iTrackerService;

    private static class InstanceHolder {
        static HxTrackerSdk INSTANCE = new HxTrackerSdk();
    }

    public static HxTrackerSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxTrackerSdk() {
    }

    public void hitStart(String event, Map<String, Object> args) {
        if (checkService("hitStart")) {
            iTrackerService.hitStart(event, args);
        }
    }

    public void hitEnd(String event, Map<String, Object> args) {
        if (checkService("hitEnd")) {
            iTrackerService.hitEnd(event, args);
        }
    }

    @Override
    public IProvider getService() {
        return iTrackerService;
    }

    @Override
    public String getServiceName() {
        return ITrackerService.class.getSimpleName();
    }
}
