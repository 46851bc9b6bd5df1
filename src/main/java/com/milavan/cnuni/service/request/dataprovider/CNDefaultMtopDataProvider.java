/*
 * Default IMtopDataProvider, used by RequestInitializer when init receives null. It hard-codes the
 * three gateway domains, the Orange host list, and "milavan" as both instance and site. App key,
 * version, TTID, user agent, process name, mock headers, login proxy and monitor all come back
 * null. The application, env mode and the two extra-parameter maps are the only stored state.
 */
package com.milavan.cnuni.service.request.dataprovider;

import android.app.Application;

import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cnuni.service.request.loginproxy.ILoginProxy;
import com.milavan.cnuni.service.request.monitor.IMtopMonitor;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class CNDefaultMtopDataProvider implements IMtopDataProvider {
    protected Application application;
    protected EnvModeEnum envMode;
    protected Map<String, String> extHeaders;
    protected Map<String, String> extDataParams;

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getTTID() {
        return null;
    }

    @Override
    public String getOnlineDomain() {
        // Returned for ONLINE mode and for any mode that is neither TEST nor PREPARE.
        return "gateway.parcel.example";
    }

    @Override
    public String getPreDomain() {
        return "gateway-pre.parcel.example";
    }

    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        // Created lazily, and the live field is returned, so entries a caller puts into it persist
        // across calls.
        if (extHeaders == null) {
            extHeaders = new HashMap<>();
        }
        return extHeaders;
    }

    @Override
    public Map<String, String> getExtraDataParams() {
        // Same lazy pattern as getExtraHeaders: callers mutate the stored map directly.
        if (extDataParams == null) {
            extDataParams = new HashMap<>();
        }
        return extDataParams;
    }

    @Override
    public EnvModeEnum getEnvMode() {
        // When unset, or after setEnvMode(null), this reports ONLINE.
        if (envMode != null) return envMode;
        return EnvModeEnum.ONLINE;
    }

    @Override
    public void setEnvMode(EnvModeEnum mode) {
        envMode = mode;
    }

    @Override
    public String[] getOrangeHostList() {
        // A new array on each call holds the same three hosts as the domain getters, in online,
        // pre, daily order.
        return new String[]{"gateway.parcel.example", "gateway-pre.parcel.example", "acs.waptest.taobao.com"};
    }

    @Override
    public String getMtopInstance() {
        return "milavan";
    }

    @Override
    public String getMtopSite() {
        return "milavan";
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    /**
     * Discards the proxy, so getLoginProxy keeps returning null.
     */
    @Override
    public void setLoginProxy(ILoginProxy proxy) {

    }

    @Override
    public ILoginProxy getLoginProxy() {
        return null;
    }

    @Override
    public Map<String, String> getMockHeaders() {
        return null;
    }

    @Override
    public IMtopMonitor getMtopMonitor() {
        return null;
    }

    /**
     * Discards the monitor; getMtopMonitor always returns null.
     */
    @Override
    public void setMtopMonitor(IMtopMonitor mtopMonitor) {

    }

    /**
     * Null makes RequestInitializer skip setCurrentProcess and build its network config with a
     * null tag.
     */
    @Override
    public String getProcessName() {
        return null;
    }
}
