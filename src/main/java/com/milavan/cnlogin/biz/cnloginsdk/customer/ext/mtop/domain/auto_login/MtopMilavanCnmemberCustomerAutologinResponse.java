/*
 * Response wrapper for the customer autologin call, holding one data object that setData stores
 * and getData returns.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerAutologinResponse extends BaseOutDo {
    /**
     * The plain autologin response uses this same data type, and this field stays null until it is
     * set.
     */
    private MtopMilavanCnmemberCustomerAutologinResponseData data;


    public void setData(MtopMilavanCnmemberCustomerAutologinResponseData data) {
        this.data = data;
    }

    /**
     * 获取返回
     */
    @Override
    public MtopMilavanCnmemberCustomerAutologinResponseData getData() {
        return this.data;
    }
}
