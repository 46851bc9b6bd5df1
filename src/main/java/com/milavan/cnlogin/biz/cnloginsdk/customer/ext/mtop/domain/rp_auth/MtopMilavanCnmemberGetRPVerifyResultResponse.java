/*
 * Response envelope for the non-customer result query. getData narrows the BaseOutDo return type
 * and yields null until setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberGetRPVerifyResultResponse extends BaseOutDo {
    private MtopMilavanCnmemberGetRPVerifyResultResponseData data;

    public void setData(MtopMilavanCnmemberGetRPVerifyResultResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCnmemberGetRPVerifyResultResponseData getData() {
        return this.data;
    }
}
