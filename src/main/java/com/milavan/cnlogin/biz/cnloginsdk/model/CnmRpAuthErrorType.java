/*
 * Three constants, each carrying the string code exposed through its public errorType field.
 */
package com.milavan.cnlogin.biz.cnloginsdk.model;

/**
 * rp人脸认证 失败码归属
 *
 */
public enum CnmRpAuthErrorType {
    FROM_SDK("SDK"), FROM_CRO("CRO"),FROM_CN_MEMBER("CN_MEMBER");
    public String errorType;

    CnmRpAuthErrorType(String errorType) {
        this.errorType = errorType;
    }
}
