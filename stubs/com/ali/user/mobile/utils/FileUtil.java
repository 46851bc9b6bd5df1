// Stand-in for the sign-in SDK's file helper (com.ali.user.mobile.utils.FileUtil): the device id kept
// by the host's settings (there is no external-storage id file here).
package com.ali.user.mobile.utils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class FileUtil {
    public static String getEaDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }
}
