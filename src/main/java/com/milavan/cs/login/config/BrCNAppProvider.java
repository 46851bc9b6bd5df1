/*
 * Overrides two ExtendedAppProvider hooks: password-login priority always answers true, and
 * getCurrentRegion builds a new Brazil RegionInfo on each call.
 */
package com.milavan.cs.login.config;

import com.ali.user.mobile.model.RegionInfo;

import tb.ExtendedAppProvider;

public class BrCNAppProvider extends ExtendedAppProvider {

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.name = "巴西";
        regionInfo.code = "+55";
        regionInfo.domain = "BR";
        // Optional "00", then "55", then 6 to 12 digits; "5511987654321" passes (55 plus 11
        // digits).
        regionInfo.checkPattern = "^(00){0,1}(55){1}\\d{6,12}$";
        return regionInfo;
    }
}
