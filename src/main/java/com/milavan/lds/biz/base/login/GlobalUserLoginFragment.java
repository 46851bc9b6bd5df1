/*
 * Replaces the login SDK's password screen with a layout carrying a language switcher, in the same
 * way as the mobile-number fragment. initViews labels the current language, using English when no
 * name resource exists, and opens LoginService's language sheet on tap. onStart and onStop hold
 * the shared LdsTmpConfig.isLogining flag true while the fragment is started, and onDestroy logs a
 * warning under the class's simple name.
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
import com.milavan.cnlogin.biz.login.fragment.CNPwdLoginFragment;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.config.LdsTmpConfig;

import java.util.Locale;

public class GlobalUserLoginFragment extends CNPwdLoginFragment {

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
        // The layout must provide current_language_tv and change_language_layout, which initViews
        // looks up and uses without null checks.
        return R.layout.cnuser_fragment_login_pwd_global;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        Locale locale = LanguageUtils.getInstance().getCurrentAppLanguage();
        int languageNameRId = LanguageUtils.getInstance().getLanguageNameRId(locale);
        // getLanguageNameRId returns -1 for a locale without a name resource, so the English label
        // stands in.
        if (languageNameRId == -1) {
            languageNameRId = R.string.english;
        }
        currentLanguageTv = (TextView)view.findViewById(R.id.current_language_tv);
        currentLanguageTv.setText(languageNameRId);

        View currentLanguageLayout = view.findViewById(R.id.change_language_layout);
        currentLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginService.showLanguageActionSheet(getContext());
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Both login fragments write the same flag, so it reflects whichever of them started or
        // stopped last.
        LdsTmpConfig.isLogining.set(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LdsTmpConfig.isLogining.set(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApLog.w(getClass().getSimpleName(), "onDestroy");
    }

}
