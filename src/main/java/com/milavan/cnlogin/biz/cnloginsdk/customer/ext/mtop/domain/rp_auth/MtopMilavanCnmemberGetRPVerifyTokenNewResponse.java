/*
 * Response envelope for the non-customer "New" token call. The overridden getData returns the
 * stored payload, or null before setData runs.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberGetRPVerifyTokenNewResponse extends BaseOutDo {
    private MtopMilavanCnmemberGetRPVerifyTokenNewResponseData data;

    public void setData(MtopMilavanCnmemberGetRPVerifyTokenNewResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCnmemberGetRPVerifyTokenNewResponseData getData() {
        return this.data;
    }
}
