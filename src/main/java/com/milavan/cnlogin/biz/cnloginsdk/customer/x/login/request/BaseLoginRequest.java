/*
 * Holds the common fields of a login request, filling device id, tenant id and app key from the
 * global data provider when constructed. ext and umidToken stay null until set, and every filled
 * value can be overwritten through its setter.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.BaseRequest;
import com.ut.device.UTDevice;

import java.util.Map;

public class BaseLoginRequest extends BaseRequest {
    private Map<String, Object> ext;
    /**
     * Default SDK version string sent unless setSdkVersion replaces it.
     */
    private String sdkVersion = "7.0.0.7-fix4";
    private String utdid; // UT的设备唯一标识
    private Integer tenantId;
    private String appKey;
    private String umidToken;

    /**
     * The data provider must be set up before any request is created, since all three lookups run
     * here; the tenant id is the site's siteId at construction time, so a later site change does
     * not reach an existing request.
     */
    public BaseLoginRequest() {
        super();
        utdid = UTDevice.getUtdid(DataProviderFactory.getDataProvider().getApplicationContext());
        tenantId = DataProviderFactory.getDataProvider().getSite().siteId;
        appKey = DataProviderFactory.getDataProvider().getAppkey();
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public String getUmidToken() {
        return umidToken;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show up in this
     * request.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }
}
