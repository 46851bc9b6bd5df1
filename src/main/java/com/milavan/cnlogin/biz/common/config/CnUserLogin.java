package com.milavan.cnlogin.biz.common.config;

import com.milavan.cnlogin.biz.common.presenter.ConfigManager;

/**
 * Holds the login module's UI configuration that the host app sets through LoginSdkApi; the login
 * pages read it from here.
 */
public class CnUserLogin {
    private static final CnUserLogin INSTANCE = new CnUserLogin();

    public LoginAppearanceExtensions mAppreanceExtentions = new LoginAppearanceExtensions();

    public static CnUserLogin getInstance() {
        return INSTANCE;
    }

    public void setLoginAppreanceExtions(LoginAppearanceExtensions extensions) {
        if (extensions != null) {
            mAppreanceExtentions = extensions;
        }
    }

    /** Drops what the login pages cached for the last user (the SMS channel config). */
    public void cleanCache() {
        ConfigManager.getInstance().onUpdateLocale();
    }
}
