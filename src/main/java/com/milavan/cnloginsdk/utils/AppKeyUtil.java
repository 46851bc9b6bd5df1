package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.wireless.security.open.SecurityGuardManager;

/**
 * The app keys kept by the security store, by index.
 */
public class AppKeyUtil {

    /** The key at the index; without one, the app key of the host's settings (null when unset). */
    public static String getAppKeyByIndex(Context context, int index) {
        SecurityGuardManager manager = SecurityGuardManager.getInstance(context);
        String key = manager == null ? null : manager.getStaticDataStoreComp().getAppKeyByIndex(index, "");
        return key != null ? key : DataProviderFactory.getDataProvider().getAppkey();
    }
}
