/*
 * Business-layer result wrapper: success flag, error message and code, end timestamp and a generic
 * data payload; Lombok generates accessors.
 */
package com.milavan.cnuni.service.request.model;

import lombok.Data;

/**
 * mtop api中>>业务数据层的标准结构
 */
@Data
public class MtopBizResultDTO<T> {

    /**
     * 服务端接口调用结果
     */
    private Boolean success;
    private String errorMsg;

    /**
     * 错误代码
     */
    private String errorCode;

    /**
     * 结束时间戳
     */
    private Long endTimeStamp;

    /**
     * 业务返回数据结构
     */
    private T data;

}
