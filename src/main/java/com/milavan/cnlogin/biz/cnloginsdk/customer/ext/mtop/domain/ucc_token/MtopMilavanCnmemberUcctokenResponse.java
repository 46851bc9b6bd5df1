/*
 * Holds the ucctoken call's result: it extends BaseOutDo, and its data field is null until setData
 * is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberUcctokenResponse extends BaseOutDo {

    private MtopMilavanCnmemberUcctokenResponseData data;

    public void setData(MtopMilavanCnmemberUcctokenResponseData data) {
        this.data = data;
    }

    public MtopMilavanCnmemberUcctokenResponseData getData() {
        return this.data;
    }
}
