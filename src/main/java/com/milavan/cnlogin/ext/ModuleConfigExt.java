package com.milavan.cnlogin.ext;

import android.content.Context;

import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;

import java.util.Map;

/**
 * The ext module's view of the host's settings: each value is read from the data provider that the
 * host set in DataProviderFactory.
 */
public class ModuleConfigExt {

    public static Context getApplicationContext() {
        return DataProviderFactory.getDataProvider().getApplicationContext();
    }

    public static String getAppkey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    public static String getTTID() {
        return DataProviderFactory.getDataProvider().getTTid();
    }

    /** Id of the Mtop instance that carries the login SDK's requests. */
    public static String getCnMtopInstance() {
        return DataProviderFactory.getDataProvider().getRpcInstanceId();
    }

    public static Map<String, String> getAdditionalHeaders() {
        return DataProviderFactory.getDataProvider().getAdditionalHeaders();
    }

    public static boolean registerSidToMtop() {
        return DataProviderFactory.getDataProvider().registerSidToMtop();
    }

    public static String getSdkVersion() {
        return AppInfo.getInstance().getSdkVersion();
    }
}
