/*
 * Holds the result of the switch-employee call: it extends mtopsdk's BaseOutDo and adds one data
 * field, which stays null until setData is called.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.switch_employee;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberSwitchEmployeeResponse extends BaseOutDo {

    private MtopMilavanCnmemberSwitchEmployeeResponseData data;

    public void setData(MtopMilavanCnmemberSwitchEmployeeResponseData data) {
        this.data = data;
    }

    public MtopMilavanCnmemberSwitchEmployeeResponseData getData() {
        return this.data;
    }
}
