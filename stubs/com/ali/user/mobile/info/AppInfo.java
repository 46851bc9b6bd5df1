// Stand-in for the sign-in SDK's app/device info (com.ali.user.mobile.info.AppInfo): the device id of
// the host's settings; there is no security SDK token (the umid token is empty).
package com.ali.user.mobile.info;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.DataCallback;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    public String getUtdid() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    public void getUmidToken(DataCallback<String> callback) {
        if (callback != null) {
            callback.result("");
        }
    }
}
