package com.milavan.ap.core.mtop.model;

import lombok.Data;

/**
 * 业务接口DTO，包住业务内容，与系统错误相互隔离
 **/
@Data
public class MtopBizResultDTO<T> {
    /**
     * 业务处理成功标识，true表示成功，false表示失败
     */
    private Boolean success;


    /**
     * 业务处理失败时需要告知前端是否需要重试，true表示需要重试，false表示不需要重试
     */
    private Boolean needRetry;

    /**
     * 失败提示（前端提示错误用）
     */
    private String errorMsg;

    /**
     * 业务失败后可因为errorCode要有不同的业务逻辑
     */
    private String errorCode;

    /**
     * 响应时间
     */
    private Long endTimeStamp;

    /**
     * 业务结果对象Data
     */
    private T data;
}
