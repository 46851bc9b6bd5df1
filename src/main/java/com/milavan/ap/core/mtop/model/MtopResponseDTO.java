/*
 * Response base class that wraps business output in an MtopBizResultDTO envelope. getBizData
 * unwraps it through getData(), and validate accepts every response unless a subclass overrides
 * it.
 */
package com.milavan.ap.core.mtop.model;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class MtopResponseDTO<T> extends BaseOutDo {

    public MtopBizResultDTO<T> data;

    /**
     * Returns null when the envelope is absent.
     */
    public T getBizData(){
        MtopBizResultDTO<T> data = getData();
        if (data != null){
            return data.getData();
        }
        return null;
    }

    public void setData(MtopBizResultDTO<T> data) {
        this.data = data;
    }

    @Override
    public MtopBizResultDTO<T> getData() {
        return data;
    }

    public boolean validate() {
        return true;
    }

}
