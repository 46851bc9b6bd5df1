/*
 * Holds the account-center-URL call's result: it extends BaseOutDo, and its data field is null
 * until setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.user_center_url;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionResponse extends BaseOutDo {

    private MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionResponseData data;

    public void setData(MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionResponseData data) {
        this.data = data;
    }

    public MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionResponseData getData() {
        return this.data;
    }
}
