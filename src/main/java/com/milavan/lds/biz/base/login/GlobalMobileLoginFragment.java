/*
 * Replaces the login SDK's mobile-number screen with a layout that adds a language switcher.
 * initViews shows the current language name, falling back to English, and wires the language row
 * to LoginService's action sheet. onStart and onStop keep the shared LdsTmpConfig.isLogining flag
 * true only while the fragment is started.
 */
package com.milavan.lds.biz.base.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.cnlogin.biz.login.fragment.CNMobileInputLoginFragment;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.config.LdsTmpConfig;

import java.util.Locale;

public class GlobalMobileLoginFragment extends CNMobileInputLoginFragment {

    private static final String TAG = "GlobalMobileLoginFragment";

    private TextView currentLanguageTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApLog.i(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);

        PageServiceProvider.getInstance().getPageService().bindMockEntry(view);

        return view;
    }

    @Override
    public int getLayoutContent() {
        // The layout must contain current_language_tv and change_language_layout, because
        // initViews dereferences both without null checks.
        return R.layout.cnuser_fragment_login_mobile_input_global;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        Locale  locale = LanguageUtils.getInstance().getCurrentAppLanguage();
        int languageNameRId = LanguageUtils.getInstance().getLanguageNameRId(locale);
        // A value of -1 means the locale has no display-name resource, so English is shown instead
        // of passing an invalid id to setText.
        if (languageNameRId == -1) {
            languageNameRId = R.string.english;
        }
        currentLanguageTv = (TextView)view.findViewById(R.id.current_language_tv);
        currentLanguageTv.setText(languageNameRId);

        View currentLanguageLayout = view.findViewById(R.id.change_language_layout);
        // When the context is an Activity, the sheet recreates it after a choice, which rebuilds
        // this screen in the new language.
        currentLanguageLayout.setOnClickListener(v -> LoginService.showLanguageActionSheet(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        LdsTmpConfig.isLogining.set(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LdsTmpConfig.isLogining.set(false);
    }

}
