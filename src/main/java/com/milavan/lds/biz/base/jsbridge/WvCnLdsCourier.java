/*
 * Exposes courier details and a user-info shortcut to web pages through the JS bridge.
 * getCourierInfo reads the cached courier record from the CourierInfoClient singleton, adds
 * agreement links for the current app language and returns them as JSON. toUserInfo hands off to
 * LoginService to open the account page. Both actions always report success, so pages must check
 * the payload rather than wait for a failure callback.
 */
package com.milavan.lds.biz.base.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.lds.biz.base.courierinfo.CourierInfo;
import com.milavan.lds.biz.base.courierinfo.CourierInfoClient;
import com.milavan.lds.biz.base.login.LoginService;
import com.milavan.lds.biz.base.login.protocol.CnProtocolUtil;
import com.milavan.lds.biz.base.mtop.enums.CourierBizUserTypeEnum;

public class WvCnLdsCourier extends BaseWVApiPlugin {

    private static final String TAG = "WvCnLdsCourier";

    public static final String MODULE = "CnLdsCourier";

    private static final String ACTION_GET_COURIER_INFO = "getCourierInfo";
    private static final String ACTION_TO_USER_INFO = "toUserInfo";
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GET_COURIER_INFO)
    public void getCourierInfo(WvActionParam param) {
        CourierInfo courierInfo = CourierInfoClient.getInstance().getCourierInfo();

        // With no courier record the action still succeeds but carries null data, which is the
        // only sign a page gets that no record is available.
        if (null != courierInfo) {
            JSONObject resultData = new JSONObject();

            CourierBizUserTypeEnum userType = courierInfo.userType;
            // The userType key is left out when the type is null; otherwise the enum constant's
            // name is sent.
            if (null != userType) {
                resultData.put("userType", userType.name());
            }

            resultData.put("canInviteHelper", courierInfo.canInviteHelper);

            String language = LanguageUtils.getInstance().getCurrentAppLanguage().getLanguage();
            resultData.put("privacyAgreementUrl", CnProtocolUtil.getPrivacyProtocol(language));
            resultData.put("serviceAgreementUrl", CnProtocolUtil.getServiceProtocol(language));
            
            // Sent as hubResCode although the record field is warehouseResCode.
            resultData.put("hubResCode", courierInfo.warehouseResCode);
            
            handlerSuccessResult(param, resultData);
        } else {
            handlerSuccessResult(param, null);
        }
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_TO_USER_INFO)
    public void toUserInfo(WvActionParam param) {
        // toUserInfoPage catches its own exceptions, so success is reported even when the page
        // could not be opened.
        LoginService.toUserInfoPage();
        handlerSuccessResult(param, null);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
