/*
 * Failure details for a request: the raw MtopResponse, error code and message, the untyped
 * business result wrapper and a systemError flag, built by builder or no-args constructor.
 */
package com.milavan.cnuni.service.request.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;
import mtopsdk.mtop.domain.MtopResponse;

@SuperBuilder
@NoArgsConstructor
public class MtopListenerOnFailResult {

    /**
     * Mtop返回对象
     */
    public MtopResponse mtopResponse;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误消息
     */
    public String errorMessage;

    /**
     * Mtop返回Data对象
     */
    public MtopBizResultDTO errorData;

    /**
     * 系统错误
     */
    public boolean systemError;
}
