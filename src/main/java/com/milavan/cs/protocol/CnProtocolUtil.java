/*
 * Builds the links to the service agreement and the privacy policy, and packs them with their
 * localized link texts into the model used for an agreement prompt. Each link is picked by the
 * current supply chain id: the MX, BR and ES chains get fixed pages, and the ES chain picks
 * further by the language passed in. Any other chain falls back to a base address chosen by
 * environment, with query parameters taken from the SDK protocol region, the data provider's
 * locale and the account app key. The no-argument privacy overload reads the app's current
 * language and then follows the same path.
 */
package com.milavan.cs.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.register.ProtocolModel;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.supplychain.SupplyChainService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tb.AccountManager;

public class CnProtocolUtil {

    /**
     * Base addresses for the fallback case: the PRE_ pair is used only when the SDK environment is
     * PREPARE, the other pair in every other environment.
     */
    private static String PRIVATE_PROTOCL = "https://login.example/privacyPolicy";

    private static String SERVICE_PROTOCOL = "https://login.example/serviceAgreement";

    private static String PRE_PRIVATE_PROTOCL = "https://pre-login.example/privacyPolicy";

    private static String PRE_SERVICE_PROTOCOL = "https://pre-login.example/serviceAgreement";

    /**
     * 服务协议+隐私协议组成的数据模型
     */
    public static ProtocolModel generateProtocolModel(Context context, String lang) {
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = context.getResources().getString(R.string.cnloginsdk_agree_license);

        // Keyed by the displayed link text, so if both string resources resolved to the same text,
        // the privacy entry would replace the service entry.
        Map<String, String> protocolMap = new HashMap<>();
        String serviceAgreementText = context.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
        String privacyPolicyText = context.getResources().getString(R.string.cnloginsdk_privacy_policy);
        protocolMap.put(serviceAgreementText, getServiceProtocol(lang));
        protocolMap.put(privacyPolicyText, getPrivacyProtocol(lang));
        protocolModel.protocolItems = protocolMap;

        // Stores the colour resource id, not a resolved colour value.
        protocolModel.protocolItemColor = R.color.cnloginsdk_register_Protocol_bg;
        return protocolModel;
    }

    /**
     * Uses the app's current language, which only affects the MILAVAN_ES pages.
     */
    public static String getPrivacyProtocol() {
        return getPrivacyProtocol(LanguageUtil.getCurrentLanguage(CNUniApp.getInstance()));
    }

    /**
     * The lang argument is only read for MILAVAN_ES. The fallback takes its language from the data
     * provider's locale instead.
     */
    public static String getServiceProtocol(String lang) {
        // TextUtils.equals is null-safe, so a null or unknown supply chain id reaches the final
        // fallback branch.
        String supplyId = SupplyChainService.getInstance().getCurrentSupplyChainId();
        if (TextUtils.equals(supplyId, "MILAVAN_MX")) {
            return "https://page.example/docs/index.html?id=4351&useNativeTitleBar=true";
        } else if (TextUtils.equals(supplyId, "MILAVAN_BR")) {
            return "https://page.example/docs#/content/terms_of_use_portuguese";
        } else if (TextUtils.equals(supplyId, "MILAVAN_ES")) {
            // Only the exact strings "en" and "pt" are matched; any other value, for example "es",
            // "en-US" or null, gets the third page.
            if ("en".equals(lang)) {
                return "https://page.example/docs/?id=es_app_terms&pageType=content";
            } else if ("pt".equals(lang)) {
                return "https://page.example/docs/?id=portugal_app_GTC&pageType=content";
            } else {
                return "https://page.example/docs/?id=es_app_gtc&pageType=content";
            }
        } else {
            // The fallback ignores lang; its language parameter comes from the data provider
            // locale in appendProtocolParameters.
            if (CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE) {
                return appendProtocolParameters(PRE_SERVICE_PROTOCOL);
            } else {
                return appendProtocolParameters(SERVICE_PROTOCOL);
            }
        }
    }

    public static String getPrivacyProtocol(String lang) {
        String supplyId = SupplyChainService.getInstance().getCurrentSupplyChainId();
        if (TextUtils.equals(supplyId, "MILAVAN_MX")) {
            return "https://page.example/docs/index.html?id=4352&useNativeTitleBar=true";
        } else if (TextUtils.equals(supplyId, "MILAVAN_BR")) {
            return "https://page.example/docs/?id=br_app_privacy_policy&pageType=content&useNativeTitleBar=true";
        } else if (TextUtils.equals(supplyId, "MILAVAN_ES")) {
            // Same language rule as the service agreement: only exact "en" and "pt" are matched;
            // any other language gets the same privacy policy page as "en".
            if ("en".equals(lang)) {
                return "https://page.example/docs/?id=es_app_privacy_policy&pageType=content";
            } else if ("pt".equals(lang)) {
                return "https://page.example/docs/?id=portugal_app_privacy&pageType=content";
            } else {
                return "https://page.example/docs/?id=es_app_privacy_policy&pageType=content";
            }
        }else {
            if (CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE) {
                return appendProtocolParameters(PRE_PRIVATE_PROTOCL);
            } else {
                return appendProtocolParameters(PRIVATE_PROTOCL);
            }
        }
    }

    /**
     * Adds a query string to a base address: an optional region, an optional language code and the
     * app key. With region R, locale es and key K the result is
     * base?protocolRegion=R&protocolLang=es&appKey=K; with no region and no locale it is
     * base?appKey=K. Each optional pair ends with "&", so appKey always follows a valid separator.
     */
    private static String appendProtocolParameters(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        CNProtocolRegionEnum protocolRegionEnum = CNSDKConfig.getProtocolRegion();
        if (protocolRegionEnum != null) {
            builder.append("protocolRegion=");
            builder.append(protocolRegionEnum.name());
            builder.append("&");
        }
        Locale currentLanguage = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (currentLanguage != null) {
            builder.append("protocolLang=");
            // getLanguage returns only the language part of the locale, so a Portuguese (Brazil)
            // locale gives "pt" with no country.
            builder.append(currentLanguage.getLanguage());
            builder.append("&");
        }

        String appKey = AccountManager.getInstance().getAppKey();
        builder.append("appKey=");
        builder.append(appKey);
        return builder.toString();
    }
}
