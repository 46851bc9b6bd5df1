/*
 * Lazily created singleton that forwards offline-task calls to an IOfflineService provider
 * injected from "/hx_offline/offline". Every call checks checkService first, and a false result
 * gives a fallback: nothing happens, {0, 0} for counts, or null for task lists.
 */
package com.milavan.wireless.hybridx.ecology.api.offine;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;

import java.util.Map;

public class HxOfflineSdk extends HxApiSdk {
    private HxOfflineSdk() {

    }

    /**
     * Initialisation on first access through the holder class makes the single instance lazy and
     * created only once.
     */
    public static HxOfflineSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static HxOfflineSdk INSTANCE = new HxOfflineSdk();
    }

    /**
     * Null until ARouter injection runs; getService returns it as is.
     */
    @Autowired(name = "/hx_offline/offline")
    IOfflineService iOfflineService;

    public void addTask(String type, String params, CallBack<String, String> call) {
        if(checkService("addTask")) {
            iOfflineService.addTask(type, params, call);
        }
    }

    @Override
    public IProvider getService() {
        return iOfflineService;
    }

    @Override
    public String getServiceName() {
        return IOfflineService.class.getSimpleName();
    }

    /**
     * Returns [running, error] from the service.
     */
    public int[] getTaskCount(String type) {
        if(checkService("getTaskCount")) {
            return iOfflineService.getTaskCount(type);
        }
        return new int[]{0,0};
    }

    public Map<String, String>[] getTasks(String type, boolean canRun) {
        if(checkService("getTasks")) {
            return iOfflineService.getTasks(type,canRun);
        }
        return null;
    }

    public void offlineTaskList(String id, String type) {
        if(checkService("offlineTaskList")) {
            iOfflineService.offlineTaskList(id,type);
        }
    }

}
