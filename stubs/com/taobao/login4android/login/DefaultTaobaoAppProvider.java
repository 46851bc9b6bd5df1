// Stand-in for the sign-in SDK's default host settings (com.taobao.login4android.login.DefaultTaobaoAppProvider):
// the plain settings, the login page language, and the host's country/region (none unless a host says).
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.model.RegionInfo;

import java.util.Locale;

public class DefaultTaobaoAppProvider extends DataProvider {
    public void setLanguage(Locale locale) {
        setCurrentLanguage(locale);
    }

    public RegionInfo getCurrentRegion() {
        return null;
    }
}
