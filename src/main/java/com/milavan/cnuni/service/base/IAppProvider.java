package com.milavan.cnuni.service.base;

import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;

/**
 * Supplies app-specific identity, keys, process name and entry points to the service layer.
 */
public interface IAppProvider {

    String getAppTag();

    String getAppVersionName();

    String[] getUCsdkAppkeySec();

    String getTTID();

    void setProcessName(String processName);

    String getAuthorityString();

    String getProcessName();

    Class getHomePage();

    String getHomePageUrl();

    ILoginDataProvider getLoginDataProvider();
}
