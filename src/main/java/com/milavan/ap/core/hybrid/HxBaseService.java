package com.milavan.ap.core.hybrid;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.wireless.hybridx.ecology.api.base.IBaseService;
import com.milavan.wireless.hybridx.ecology.api.base.bean.AppInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.DeviceInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.PathObj;
import com.milavan.wireless.hybridx.ecology.api.base.callback.ServerTimeCallBack;

/**
 * The hybrid base's "base" domain as this app answers it: the app's own key, version and
 * environment, and the server time the gateway's answers keep corrected (MilavanRuntime).
 */
@Route(path = "/hx_base/base")
public class HxBaseService implements IBaseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public AppInfo getAppInfo() {
        MilavanRuntime runtime = MilavanRuntime.getInstance();
        Application app = runtime.getApplication();
        AppInfo appInfo = new AppInfo();
        appInfo.appKey = runtime.getAppKey();
        appInfo.appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        appInfo.appPackageName = app.getPackageName();
        appInfo.appVersionName = runtime.getAppVersion();
        appInfo.appVersionCode = String.valueOf(runtime.getAppVersionCode());
        appInfo.appEnv = runtime.isTestEnv() ? AppInfo.AppEnv.DAILY : runtime.getAppEnv().getValue();
        appInfo.appDebug = runtime.isDebuggable();
        return appInfo;
    }

    /**
     * The app gives no device info here: the page gets an empty answer.
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
    }

    @Override
    public void getServerTime(ServerTimeCallBack serverTimeCallBack) {
        serverTimeCallBack.onGetServerTime(MilavanRuntime.getInstance().currentTimeMillis());
    }

    /**
     * Deprecated in the base; the app maps no paths, so the page gets its failure.
     */
    @Override
    public PathObj virtualPath(String filePath, String type) {
        return null;
    }
}
