/*
 * Extends BaseEvent with a single string result set at construction; error details come from the
 * inherited chainable setters or copyProperties.
 */
package com.milavan.cnuni.common_business.event;

/**
 * 获取OSS写地址事件
 */
public class GetOssWriteUrlEvent extends BaseEvent {

    private String result;

    public GetOssWriteUrlEvent(boolean isSuccess, String result) {
        super(isSuccess);
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
