/*
 * Outcome of an API request: success flag, error code and message, and the typed response object.
 */
package com.milavan.cnuni.service.request.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class MyMtopResponseDTO<T extends BaseOutDo> {

    /**
     * Api请求是否成功
     */
    public boolean success;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误消息
     */
    public String errorMessage;

    /**
     * 返回数据对象
     */
    public T response;
}
