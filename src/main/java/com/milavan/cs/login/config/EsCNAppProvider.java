/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new Spain RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class EsCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "西班牙";
        regionInfo.code = "+34";
        regionInfo.domain = "ES";
        // Lazy dot-star anchored at both ends, so any single-line number passes.
        regionInfo.checkPattern = "^.*?$";
        return regionInfo;
    }
}
