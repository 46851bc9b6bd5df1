/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new Mexico RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class MxCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "墨西哥";
        regionInfo.code = "+52";
        regionInfo.domain = "MX";
        // Lazy dot-star anchored at both ends, so any single-line number passes.
        regionInfo.checkPattern = "^.*?$";
        return regionInfo;
    }
}
