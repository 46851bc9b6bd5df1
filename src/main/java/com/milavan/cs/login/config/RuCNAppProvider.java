/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new Russia RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class RuCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "俄罗斯";
        regionInfo.code = "+7";
        regionInfo.domain = "RU";
        // Optional "00", "7", one of 1/3/4/8/9, then 9 to 11 digits; "79161234567" passes.
        regionInfo.checkPattern = "^(00){0,1}(7){1}[13489]\\d{9,11}$";
        return regionInfo;
    }
}
