/*
 * Response envelope for the customer-scoped result query. The overridden getData narrows the
 * BaseOutDo return type to this call's payload and returns null until setData stores one.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerGetRPVerifyResultResponse extends BaseOutDo {
    private MtopMilavanCnmemberCustomerGetRPVerifyResultResponseData data;

    public void setData(MtopMilavanCnmemberCustomerGetRPVerifyResultResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCnmemberCustomerGetRPVerifyResultResponseData getData() {
        return this.data;
    }
}
