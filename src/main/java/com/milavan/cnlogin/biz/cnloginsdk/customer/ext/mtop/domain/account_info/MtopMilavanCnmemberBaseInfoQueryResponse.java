/*
 * Response wrapper for the cnmember base info query that holds one data object, set by setData and
 * read back by getData.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberBaseInfoQueryResponse extends BaseOutDo {
    /**
     * This is null until setData assigns it.
     */
    private MtopMilavanCnmemberBaseInfoQueryResponseData data;


    public void setData(MtopMilavanCnmemberBaseInfoQueryResponseData data) {
        this.data = data;
    }

    /**
     * 获取返回
     */
    @Override
    public MtopMilavanCnmemberBaseInfoQueryResponseData getData() {
        return this.data;
    }
}
