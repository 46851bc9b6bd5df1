/*
 * Each instance is bound to one agreement type when constructed. When executed, it returns that
 * agreement's display title and URL to the page. The title wraps a localized agreement name in the
 * cnUserBiz_bookTitleMark_format string resource, and the URL comes from ProtocolHelper.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.ProtocolHelper;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class ProtocolConfigImpl extends BaseCnmJsApi {

    public static final String SERVICE_AGREEMENT_TYPE = "serviceAgreement";
    public static final String PRIVACY_POLICY_TYPE = "privacyPolicy";

    /**
     * Picks the branch taken in execute. A value matching neither constant leaves title and url
     * null, and a null type makes the String switch throw a NullPointerException.
     */
    private String type;

    public ProtocolConfigImpl(String type) {
        this.type = type;
    }

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        String title = null;
        String url = null;
        switch (type) {
            case SERVICE_AGREEMENT_TYPE:
                title = ResourceUtil.getString(R.string.cnUserBiz_bookTitleMark_format, ResourceUtil.getString(R.string.cnUserBiz_serviceAgreement_milavan));
                url = ProtocolHelper.getServiceProtocol();
                break;
            case PRIVACY_POLICY_TYPE:
                title = ResourceUtil.getString(R.string.cnUserBiz_bookTitleMark_format, ResourceUtil.getString(R.string.cnUserBiz_privacyPolicy));
                url = ProtocolHelper.getPrivacyProtocol();
                break;
        }

        // The result is sent as HY_SUCCESS even when no case matched, in which case both fields
        // are null.
        WVResult wvResult = new WVResult("HY_SUCCESS");
        wvResult.addData("title", title);
        wvResult.addData("url", url);
        wvCallBackContext.success(wvResult);
    }
}
