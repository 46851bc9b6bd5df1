/*
 * Contract through which the host app gives shared service code its tag, version name, TTID,
 * process name, provider authority, the strings from getUCsdkAppkeySec, its home page as a class
 * and a URL, and its login data. Only the login appearance has a default.
 */
package com.milavan.cnuni.service.base;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;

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

    /**
     * The login pages' customization (fragments, registration) of this app; none by default.
     */
    default LoginApprearanceExtensions getCustomizedLoginAppearance() {
        return null;
    }
}
