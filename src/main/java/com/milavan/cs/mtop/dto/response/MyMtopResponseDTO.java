package com.milavan.cs.mtop.dto.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支持泛型的扩展MtopResponseDTO
 */
public class MyMtopResponseDTO<T extends BaseOutDo> {
    /**
     * 错误码
     */
    public String errorCode;
    /**
     * 错误信息
     */
    public String errorMessage;
    /**
     * 数据
     */
    public T response;
    /**
     * 是否请求成功
     */
    public boolean success;
}
