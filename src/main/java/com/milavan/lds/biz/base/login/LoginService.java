/*
 * Static helpers for the login flow: a language picker and an opener for the web account page.
 * showLanguageActionSheet lists the supported languages that have a name resource and applies the
 * chosen one to both the app and the login SDK's UI. toUserInfoPage builds the account-page URL
 * from the app environment, the login domain country and the current language, then opens it in
 * the login SDK's web view.
 */
package com.milavan.lds.biz.base.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.milavan.ap.core.application.PlatformApp;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.cnuni.service.ui.dialog.CNUniActionSheet;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.biz.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.application.LdsApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class LoginService {

    public static void showLanguageActionSheet(Context context) {
        List<Locale> languages = LanguageUtils.getInstance().getSupportedLanguages();
        // A null or empty language list shows no sheet at all.
        if (CollectionUtils.isEmpty(languages)) {
            return;
        }

        List<String>languageArr = new ArrayList<>();
        List<Locale> shownLocales = new ArrayList<>();
        for (Locale locale : languages) {
            int languageNameRId = LanguageUtils.getInstance().getLanguageNameRId(locale);
            // Locales without a display name are skipped; shownLocales grows in step with
            // languageArr, so a tapped index maps back to its locale.
            if (languageNameRId == -1) {
                continue;
            }
            languageArr.add(context.getString(languageNameRId));
            shownLocales.add(locale);

        }

        CNUniActionSheet.Builder builder = new CNUniActionSheet.Builder(context)
                .setCancelable(true)
                .setHasCancelItem(true)
                .setCancelItemText(context.getString(R.string.btn_cancel));

        builder.setItems(languageArr, (sheet, which) -> {
            sheet.dismiss();

            // For example, supported [en, fr, zh] with no name resource for fr gives two items,
            // and tapping index 1 selects zh.
            Locale locale = shownLocales.get(which);
            LanguageUtils.getInstance().setAppLanguage(locale);

            CNUniLoginSDKAdapter.getInstance().switchUILanguage(locale, MilavanRuntime.getInstance().getApplication());

            // Only an Activity context is recreated to reload its text; with any other context
            // nothing is recreated.
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                activity.recreate();
            }
        });

        builder.build().show();
    }

    public static void toUserInfoPage() {

        try {
            StringBuffer sb = new StringBuffer();

            AppEnvEnum appEnvEnum = MilavanRuntime.getInstance().getAppEnv();
            // Only ONLINE uses the production host prefix; PRE, TEST and any other environment use
            // the pre-release prefix.
            if (appEnvEnum == AppEnvEnum.ONLINE) {
                sb.append("https://i.");
            } else {
                sb.append("https://pre-i.");
            }

            PlatformApp platformApp = PlatformApp.getInstance();

            if (platformApp instanceof LdsApp) {
                LdsApp ldsApp = (LdsApp)platformApp;
                CNDomainCountry cnDomainCountry = ldsApp.getLoginDataProvider().getLoginDataV7().getDomainCode();
                // A non-China domain country adds its lowercased name and a dot before the main
                // domain. China adds nothing, and so does any app that is not an LdsApp.
                if (cnDomainCountry != CNDomainCountry.China) {
                    String suffix = cnDomainCountry.toString().toLowerCase();
                    sb.append(suffix + ".");
                }
            }

            sb.append("milavan.com/setting/h5/userInfo.htm?useDyn=true&entrance=app&cnSite=LDS");
            sb.append("&lang=" + LanguageUtils.getInstance().getCurrentAppLanguage().getLanguage());
            sb.append("#/homePage");

            String url1 = sb.toString();

            WebViewActivity.openUrl(platformApp, url1, "");
        } catch (Exception e) {
            Log.e("LoginService", "Failed to open user info page", e);
        }
    }

}
