/*
 * Holds the result of the customer ucctoken call: it extends BaseOutDo and adds one data field,
 * which is null until setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerUcctokenResponse extends BaseOutDo {

    private MtopMilavanCnmemberCustomerUcctokenResponseData data;

    public void setData(MtopMilavanCnmemberCustomerUcctokenResponseData data) {
        this.data = data;
    }

    public MtopMilavanCnmemberCustomerUcctokenResponseData getData() {
        return this.data;
    }
}
