package com.milavan.cnuni.service.request.listener;

import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 请求完成回调接口
 **/
public interface MtopRequestListener<T extends BaseOutDo> {
    /**
     * 成功回调
     *
     * @param data 返回结果
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param result 返回结果
     */
    void onFail(MtopListenerOnFailResult result);

}
