/*
 * Response wrapper for the cnaccount info query that holds one data object, stored by setData and
 * handed back by getData.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCbossCnaccountCenterInfoQueryResponse extends BaseOutDo {
    /**
     * This stays null until setData is called, and getData returns it unchanged.
     */
    private MtopMilavanCbossCnaccountCenterInfoQueryResponseData data;


    public void setData(MtopMilavanCbossCnaccountCenterInfoQueryResponseData data) {
        this.data = data;
    }

    /**
     * 获取返回
     */
    @Override
    public MtopMilavanCbossCnaccountCenterInfoQueryResponseData getData() {
        return this.data;
    }
}
