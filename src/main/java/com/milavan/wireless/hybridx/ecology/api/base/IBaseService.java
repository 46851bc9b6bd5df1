package com.milavan.wireless.hybridx.ecology.api.base;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.base.bean.AppInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.DeviceInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.PathObj;
import com.milavan.wireless.hybridx.ecology.api.base.callback.ServerTimeCallBack;

/**
 * Service behind HxBaseSdk, provided by the host app through ARouter.
 */
public interface IBaseService extends IProvider {

    AppInfo getAppInfo();

    DeviceInfo getDeviceInfo();

    void getServerTime(ServerTimeCallBack serverTimeCallBack);

    PathObj virtualPath(String filePath, String type);
}
