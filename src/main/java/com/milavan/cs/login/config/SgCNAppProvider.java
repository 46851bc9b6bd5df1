/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new Singapore RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class SgCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "新加坡";
        regionInfo.code = "+65";
        regionInfo.domain = "SG";
        // Optional "00", "65", one of 1/3/6/8/9, then 6 or 7 digits; "6581234567" passes.
        regionInfo.checkPattern = "^(00){0,1}(65){1}[13689]\\d{6,7}$";
        return regionInfo;
    }
}
