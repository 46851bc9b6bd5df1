/*
 * A lazily created singleton that routes the base calls to one of two IBaseService providers
 * injected by ARouter. The provider at the extend path is used whenever it is present; otherwise
 * the default one is used. Each call first passes its name to checkService. When that returns
 * false, the call reaches no provider, and the value-returning calls give back null.
 */
package com.milavan.wireless.hybridx.ecology.api.base;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.base.bean.AppInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.DeviceInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.PathObj;
import com.milavan.wireless.hybridx.ecology.api.base.callback.ServerTimeCallBack;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxBaseSdk extends HxApiSdk {

    @Autowired(name = "/hx_base/base")
    IBaseService iBaseService;

    /**
     * An optional override. getBaseService prefers it to iBaseService whenever it is non-null.
     */
    @Autowired(name = "/hx_extend/hx_base/base")
    IBaseService iBaseServiceExtend;

    private static class InstanceHolder {

        static HxBaseSdk INSTANCE = new HxBaseSdk();
    }

    public static HxBaseSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxBaseSdk() {

    }

    /**
     * Chooses the provider on every call, not once at startup. If both fields are null, the result
     * is null.
     */
    public IBaseService getBaseService() {
        if (iBaseServiceExtend != null) {
            return iBaseServiceExtend;
        }
        return iBaseService;
    }

    @Override
    public IProvider getService() {
        // The base class receives the same provider that the forwarding methods below call, so
        // both follow the override rule.
        return getBaseService();
    }

    @Override
    public String getServiceName() {
        // The name reported is the interface's, whichever of the two providers is chosen.
        return IBaseService.class.getSimpleName();
    }

    // ******** 自定义SDK接口start ******** //
    public AppInfo getAppInfo() throws HeApiException {
        if (checkService("getAppInfo")) {
            return getBaseService().getAppInfo();
        }
        // A null result here makes HxBaseApi.getAppInfo reply with an empty success object.
        return null;
    }

    public DeviceInfo getDeviceInfo() throws HeApiException {
        if (checkService("getDeviceInfo")) {
            return getBaseService().getDeviceInfo();
        }
        return null;
    }

    public void getServerTime(ServerTimeCallBack serverTimeCallBack) throws HeApiException {
        if (checkService("getServerTime")) {
            // There is no return value. When the check is false, the callback is never invoked
            // from here.
            getBaseService().getServerTime(serverTimeCallBack);
        }
    }

    @Deprecated
    public PathObj virtualPath(String filePath, String type) throws HeApiException {
        if (checkService("virtualPath")) {
            return getBaseService().virtualPath(filePath, type);
        }
        // HxBaseApi.virtualPath turns this null into failure "-1".
        return null;
    }
    // ******** 自定义SDK接口end ******** //

}
