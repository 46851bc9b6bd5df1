/*
 * Response envelope for the customer "New" token call. getData overrides the BaseOutDo accessor
 * with the typed payload, which is null until setData runs.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponse extends BaseOutDo {
    private MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponseData data;

    public void setData(MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponseData getData() {
        return this.data;
    }
}
