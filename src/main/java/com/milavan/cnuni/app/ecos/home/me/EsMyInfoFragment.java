/*
 * Profile screen of the base fragment that redirects its helper-list and invite-new-helper actions
 * to page URLs taken from the EsGlobalPageUrls singleton, opened through URLUtils from the hosting
 * activity.
 */
package com.milavan.cnuni.app.ecos.home.me;

import com.milavan.cnuni.app.ecos.EsGlobalPageUrls;
import com.milavan.cnuni.common_business.utils.navigation.URLUtils;
import com.milavan.cs.home.me.MyInfoFragment;

public class EsMyInfoFragment extends MyInfoFragment {

    @Override
    protected void gotoHelperListPage() {
        String url = EsGlobalPageUrls.getInstance().getHelperListPage();
        URLUtils.navTo(getActivity(),url);
    }

    @Override
    protected void gotoNewInviteHelperPage() {
        String url = EsGlobalPageUrls.getInstance().getInviteNewHelperPage();
        URLUtils.navTo(getActivity(),url);
    }

}
