/*
 * Builds the service-agreement and privacy-policy URLs shown during registration and packs them
 * into a ProtocolModel. Each getter picks the pre-release base URL when the SDK environment is
 * PREPARE and the production one otherwise, then appends a query string of protocol region,
 * current language and app key. generateProtocolModel pairs localized link names from resources
 * with those two URLs. Config is read again on every call, so results follow whatever settings are
 * current.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.register.ProtocolModel;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tb.AccountManager;

public class CnProtocolUtil {

    /**
     * Production base URLs, used for every environment other than PREPARE.
     */
    private static String SERVICE_PROTOCOL = "https://login.example/serviceAgreement";
    private static String PRIVATE_PROTOCL = "https://login.example/privacyPolicy";

    /**
     * Pre-release base URLs, chosen only when the environment type is PREPARE.
     */
    private static String PRE_SERVICE_PROTOCOL = "https://pre-login.example/serviceAgreement";
    private static String PRE_PRIVATE_PROTOCL = "https://pre-login.example/privacyPolicy";

    /**
     * 拼接协议参数
     */
    private static String appendProtocolParameters(String baseProtocolUrl){

        // Region and language are optional and each adds its own trailing "&", while appKey is
        // always appended last, so no separator dangles; with both present the result is
        // base?protocolRegion=<name>&protocolLang=<lang>&appKey=<key>, and with neither it is
        // base?appKey=<key>.
        StringBuilder protocolUrl = new StringBuilder(baseProtocolUrl);
        protocolUrl.append("?");

        CNProtocolRegionEnum cnProtocolEnum = CNSDKConfig.getProtocolRegion();
        if(cnProtocolEnum != null){
            protocolUrl.append("protocolRegion=").append(cnProtocolEnum.name()).append("&");
        }

        Locale protocolLang = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if(protocolLang != null){
            // getLanguage gives the bare language code, e.g. "en" for an English locale, without
            // any country part.
            protocolUrl.append("protocolLang=").append(protocolLang.getLanguage()).append("&");
        }
        String appKey = AccountManager.getInstance().getAppKey();
        protocolUrl.append("appKey=").append(appKey);

        return protocolUrl.toString();
    }

    /**
     * 生成协议对象
     */
    public static ProtocolModel generateProtocolModel(Context context) {

        ProtocolModel protocolModel = new ProtocolModel();

        // The title and link names are resolved from resources, so they follow the app's current
        // locale.
        protocolModel.protocolTitle = context.getResources().getString((R.string.cnloginsdk_agree_license));

        // Keys are the localized display names; if both names resolved to the same text, the
        // second put would replace the first. HashMap keeps no insertion order.
        Map<String, String> mProtocolItems = new HashMap<>();

        String serviceProtocolName = context.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
        String privateProtocolName = context.getResources().getString(R.string.cnloginsdk_privacy_policy);

        mProtocolItems.put(serviceProtocolName, getServiceProtocol());
        mProtocolItems.put(privateProtocolName, getPrivacyProtocol());

        protocolModel.protocolItems = mProtocolItems;
        // Stores the color resource id, not a resolved color value.
        protocolModel.protocolItemColor = R.color.cnloginsdk_register_Protocol_bg;

        return protocolModel;
    }

    /**
     * 获取隐私协议地址
     */
    public static String getPrivacyProtocol() {

        String protocol;

        if(CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE){
            protocol = PRE_PRIVATE_PROTOCL;
        }else{
            protocol = PRIVATE_PROTOCL;
        }

        return appendProtocolParameters(protocol);
    }

    public static String getServiceProtocol() {

        String protocol;

        if(CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE){
            protocol = PRE_SERVICE_PROTOCOL;
        }else{
            protocol = SERVICE_PROTOCOL;
        }

        return appendProtocolParameters(protocol);
    }

}
