/*
 * Customizes the shared profile screen of MeFragment. It supplies the screen's localized labels
 * and shows the service and privacy agreement rows, opening each as a web page in the app's
 * current language. It also sends version checks to AppUpgradeService and clears one cached
 * preference on logout. The labels are read through getString when the config is built, so the
 * fragment must already be attached to a context at that point.
 */
package com.milavan.cs.home.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.language.LanguageSp;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.protocol.CnProtocolUtil;
import com.milavan.cs.upgrade.AppUpgradeService;

public class MyInfoFragment extends MeFragment {

    @NonNull
    @Override
    protected MeFragmentConfig initConfig() {
        return MeFragmentConfig.builder()
                .userInfoEntryText(getString(R.string.user_info_entry))
                .languageTitleText(getString(R.string.language))
                .versionTitleText(getString(R.string.app_version))
                .cancelButtonText(getString(R.string.btn_cancel))
                .barcodeTextPrefix(getString(R.string.courier_id))
                .build();
    }

    @Override
    protected void gotoHelperListPage() {

    }

    @Override
    protected void initView(View view) {
        // The variable names don't match the ids: layoutCity holds the service agreement row and
        // layoutSpinner holds the privacy agreement row.
        RelativeLayout layoutCity = view.findViewById(R.id.layout_service_agreement);
        RelativeLayout layoutSpinner = view.findViewById(R.id.layout_privacy_agreement);
        View viewServiceAgreement = view.findViewById(R.id.view_service_agreement);
        View viewPrivacyAgreement = view.findViewById(R.id.view_privacy_agreement);

        // All four views are forced visible here, whatever the layout sets.
        layoutCity.setVisibility(View.VISIBLE);
        layoutSpinner.setVisibility(View.VISIBLE);
        viewServiceAgreement.setVisibility(View.VISIBLE);
        viewPrivacyAgreement.setVisibility(View.VISIBLE);

        // The language is read at click time, so a language switch after the view was built still
        // picks the matching agreement URL. The URL and useNativeTitleBar go as extras to the
        // webview route.
        layoutCity.setOnClickListener(v -> {
            Context context = getContext();
            String applicationLanguage = LanguageUtil.getCurrentLanguage(context);
            Bundle bundle = new Bundle();
            bundle.putString("url", CnProtocolUtil.getServiceProtocol(applicationLanguage));
            bundle.putBoolean("useNativeTitleBar", true);
            Nav.from(getActivity())
                    .withExtras(bundle)
                    .toUri("cnuni://milavan.com/new_webview");
        });

        layoutSpinner.setOnClickListener(v -> {
            Context context = getContext();
            String applicationLanguage = LanguageUtil.getCurrentLanguage(context);
            Bundle bundle = new Bundle();
            bundle.putString("url", CnProtocolUtil.getPrivacyProtocol(applicationLanguage));
            bundle.putBoolean("useNativeTitleBar", true);
            Nav.from(getActivity())
                    .withExtras(bundle)
                    .toUri("cnuni://milavan.com/new_webview");
        });
    }

    @Override
    protected void onAppUpdateClick() {
        // Passes true where updateView passes false. With a null callback the result is not
        // reported back to this fragment.
        AppUpgradeService.getInstance().checkAppNewVersion(getActivity(), true, null);
    }

    @Override
    protected void updateView() {
        AppUpgradeService.getInstance().checkAppNewVersion(getActivity(), false, null);
    }

    @Override
    protected void onLogoutClick() {
        super.onLogoutClick();
        // Runs after the base logout, and apply writes the removal asynchronously.
        LanguageSp.getSp(getActivity()).edit().remove("CACHED_PUDO_NAME").apply();
    }

    @Override
    protected void gotoNewInviteHelperPage() {
    }
}
