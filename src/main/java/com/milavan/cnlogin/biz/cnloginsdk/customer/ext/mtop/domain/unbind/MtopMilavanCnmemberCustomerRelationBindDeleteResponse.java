/*
 * Holds the result of the relation-bind-delete call: it extends BaseOutDo, and its single data
 * field is null until setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.unbind;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerRelationBindDeleteResponse extends BaseOutDo {

    private MtopMilavanCnmemberCustomerRelationBindDeleteResponseData data;

    public void setData(MtopMilavanCnmemberCustomerRelationBindDeleteResponseData data) {
        this.data = data;
    }

    public MtopMilavanCnmemberCustomerRelationBindDeleteResponseData getData() {
        return this.data;
    }
}
