/*
 * Abstract response base on BaseOutDo holding a business result wrapper, with a null-safe payload
 * getter and an overridable validation hook that returns true.
 */
package com.milavan.cnuni.service.request.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * MtopResponse基类
 **/
public abstract class MtopResponseDTO<T> extends BaseOutDo {
    protected MtopBizResultDTO<T> data;

    public MtopBizResultDTO<T> getData() {
        return data;
    }

    public void setData(MtopBizResultDTO<T> data) {
        this.data = data;
    }

    /**
     * 获取业务数据
     */
    public T getBizData() {
        MtopBizResultDTO<T> mtopBizResultDTO = getData();
        // Returns null when the wrapper itself is absent, not only when its payload is.
        return null != mtopBizResultDTO ? mtopBizResultDTO.getData() : null;
    }

    /**
     * 额外验证, 可进行扩充
     *
     * @return 额外验证结果
     */
    public boolean validate() {
        return true;
    }
}
