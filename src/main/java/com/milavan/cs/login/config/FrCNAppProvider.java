/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new France RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class FrCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "法国";
        regionInfo.code = "+33";
        regionInfo.domain = "FR";
        // Lazy dot-star anchored at both ends, so any single-line number passes.
        regionInfo.checkPattern = "^.*?$";
        return regionInfo;
    }
}
