/*
 * Response envelope for the plain customer token call. The overridden getData returns the typed
 * payload, or null before setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerGetRPVerifyTokenResponse extends BaseOutDo {
    private MtopMilavanCnmemberCustomerGetRPVerifyTokenResponseData data;

    public void setData(MtopMilavanCnmemberCustomerGetRPVerifyTokenResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCnmemberCustomerGetRPVerifyTokenResponseData getData() {
        return this.data;
    }
}
