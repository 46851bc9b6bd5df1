/*
 * Supplies the app-wide settings the service layer asks for through IAppProvider: process name,
 * home page class and route, login screen customization, UC SDK key list, TTID, version and tag.
 * TTID and version are not stored; they are read from the Mtop data provider on each call.
 * getLoginDataProvider wraps these same methods in anonymous login-data objects, so a subclass
 * override also changes what the login SDK receives.
 */
package com.milavan.cs.config.appprovider;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cs.home.NewHomeActivity;
import com.milavan.cs.login.GlobalMobileLoginFragment;
import com.milavan.cs.login.GlobalUserLoginFragment;

public class LdsAppProvider implements IAppProvider {
    /**
     * Null until setProcessName runs; protected so subclasses can read it directly.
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

    @Override
    public String getAuthorityString() {
        // The authority comes from the basic-info process value, not from processName.
        return CNUniBasicInfo.getAppProcess();
    }

    @Override
    public LoginApprearanceExtensions getCustomizedLoginAppearance() {
        // A new object is built on each call. Both login fragments are replaced with this app's
        // own, and registration is turned off.
        LoginApprearanceExtensions ext = new LoginApprearanceExtensions();
        ext.setFullyCustomizeLoginFragment(GlobalUserLoginFragment.class);
        ext.setFullyCustomizeMobileLoginFragment(GlobalMobileLoginFragment.class);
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

    @Override
    public String[] getUCsdkAppkeySec() {
        String[] appList;
        // Debug builds get a different one-element key list from release builds; EsAppProvider
        // overrides this method with its own pair.
        if (Debuggable.isDebug()) {
            appList = new String[]{"eT2F3gha5sNhDFXDqCBdsSRLXzLdQfoOgGT201yVPLwHqWMQykbUzVxgLI+tBe00QsWcXhTwbJI4egJXcjG45w=="};
        } else {
            appList = new String[]{"d8Se/axzwmU/Sarxr+A4ua/VKIxB0Oe5PKEXyvzEiUjcqL5ExvMqn766aBBjQuUB/R0xcBGsLgbeYTR5htKTpQ=="};
        }
        return appList;
    }

    @Override
    public String getTTID() {
        // Delegates on each call, so the value follows whatever the Mtop data provider currently
        // returns.
        return MtopDataProviderFactory.getDataProvider().getTTID();
    }

    @Override
    public String getAppVersionName() {
        return MtopDataProviderFactory.getDataProvider().getAppVersion();
    }

    @Override
    public String getAppTag() {
        return AppUtils.getAppTag();
    }

    /**
     * The login SDK's data of this app (MilavanRuntime.initCNLoginSDK reads it): the sign-in
     * settings that the supply chain set (CNUniLoginService.setLoginDataProvider) and this
     * provider's login appearance, version and TTID.
     */
    @Override
    public ILoginDataProvider getLoginDataProvider() {
        // A fresh anonymous provider is built on every call; it holds no state and reads back
        // through this object.
        return new ILoginDataProvider() {
            @Override
            public CnUniEnv getEnv() {
                // The environment is derived from the initializer's current stage value, looked up
                // again each time.
                return CnUniEnv.get(MilavanInitializer.getInstance(CNUniApp.getInstance()).getStage().getValue());
            }

            @Override
            public String getAppVerName() {
                // Calls the outer method, so a subclass override of getAppVersionName applies
                // here.
                return getAppVersionName();
            }

            @Override
            public String getTTID() {
                // The qualifier is required, because an unqualified getTTID() would call this
                // inner method and recurse forever.
                return LdsAppProvider.this.getTTID();
            }

            @Override
            public ILoginDataV2 getLoginDataV2() {
                return new ILoginDataV2() {
                    @Override
                    public CNLoginSytle getCustomerLoginStyle() {
                        // No customer style is given; the appearance below carries the login
                        // customization.
                        return null;
                    }

                    @Override
                    public IDataProvider getDataProvider() {
                        return DataProviderFactory.getDataProvider();
                    }

                    @Override
                    public LoginApprearanceExtensions getCustomizedLoginAppearance() {
                        return LdsAppProvider.this.getCustomizedLoginAppearance();
                    }
                };
            }

            @Override
            public ILoginDataV7 getLoginDataV7() {
                // Only V2 login data is supplied; the V7 form is null.
                return null;
            }
        };
    }
}
