package com.milavan.cs.config.appprovider;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cs.home.NewHomeActivity;
import com.milavan.cs.login.GlobalMobileLoginFragment;
import com.milavan.cs.login.GlobalUserLoginFragment;

/**
 * Default provider that the country providers extend; subclasses override only what differs.
 */
public class LdsAppProvider implements IAppProvider {
    /**
     * Stays null until setProcessName is called.
     */
    protected String processName;
    private static final String HOME_PAGE_URL = "cnuni://milavan.com/new_home_activity";

    public LdsAppProvider() {
    }

    @Override
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @Override
    public String getProcessName() {
        return this.processName;
    }

    /**
     * Comes from CNUniBasicInfo, not from the processName field.
     */
    @Override
    public String getAuthorityString() {
        return CNUniBasicInfo.getAppProcess();
    }

    @Override
    public LoginApprearanceExtensions getCustomizedLoginAppearance() {
        LoginApprearanceExtensions ext = new LoginApprearanceExtensions();
        ext.setFullyCustomizeLoginFragment(GlobalUserLoginFragment.class);
        ext.setFullyCustomizeMobileLoginFragment(GlobalMobileLoginFragment.class);
        // Registration is turned off for these customized login fragments.
        ext.setNeedRegister(false);
        return ext;
    }

    @Override
    public Class getHomePage() {
        return NewHomeActivity.class;

    }

    @Override
    public String getHomePageUrl() {
        return HOME_PAGE_URL;
    }

    /**
     * Builds a new one-element array on every call, so a caller changing it does not affect later
     * calls.
     */
    @Override
    public String[] getUCsdkAppkeySec() {
        String[] appList;
        if (Debuggable.isDebug()) {
            appList = new String[]{"eT2F3gha5sNhDFXDqCBdsSRLXzLdQfoOgGT201yVPLwHqWMQykbUzVxgLI+tBe00QsWcXhTwbJI4egJXcjG45w=="};
        } else {
            appList = new String[]{"d8Se/axzwmU/Sarxr+A4ua/VKIxB0Oe5PKEXyvzEiUjcqL5ExvMqn766aBBjQuUB/R0xcBGsLgbeYTR5htKTpQ=="};
        }
        return appList;
    }

    /**
     * TTID and version are read from the current Mtop data provider on each call, not cached here.
     */
    @Override
    public String getTTID() {
        return MtopDataProviderFactory.getDataProvider().getTTID();
    }

    @Override
    public String getAppVersionName() {
        return MtopDataProviderFactory.getDataProvider().getAppVersion();
    }
}
