/*
 * Gives web pages the privacy-policy and service-agreement links for the current app language
 * through the JS bridge; getPrivacyInfo always reports success with both links.
 */
package com.milavan.lds.biz.base.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.lds.biz.base.login.protocol.CnProtocolUtil;

public class WvCnPrivacy extends BaseWVApiPlugin {

    private static final String TAG = "WvCnPrivacy";

    public static final String MODULE = "CnPrivacy";

    private static final String ACTION_GET_PRIVACY_INFO = "getPrivacyInfo";
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GET_PRIVACY_INFO)
    public void getPrivacyInfo(WvActionParam param) {
        JSONObject resultData = new JSONObject();

        String language = LanguageUtils.getInstance().getCurrentAppLanguage().getLanguage();
        // The key here is privacyPolicyUrl, while the courier plugin sends the same link as
        // privacyAgreementUrl, so each page must read the name its plugin uses.
        resultData.put("privacyPolicyUrl", CnProtocolUtil.getPrivacyProtocol(language));
        resultData.put("serviceAgreementUrl", CnProtocolUtil.getServiceProtocol(language));

        handlerSuccessResult(param, resultData);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
