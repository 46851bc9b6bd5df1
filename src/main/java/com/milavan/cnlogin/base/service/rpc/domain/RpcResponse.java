/*
 * Serializable bean for a raw RPC reply: a numeric code, several message and code strings, an
 * optional action and payload, a success flag and an optional success message.
 */
package com.milavan.cnlogin.base.service.rpc.domain;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * rpc返回对应的bean
 */
public class RpcResponse<T> implements Serializable {

    public int code;

    @Nullable
    public String message;

    public String msgCode;

    public String msgInfo;

    public String codeGroup;

    @Nullable
    public String action;

    @Nullable
    public T data;

    @Nullable
    public String errorName;

    @Nullable
    public String errorCode;

    public boolean success;

    @Nullable
    public String successMessage;

    @Override
    public String toString() {
        // Labels action as actionType and prints message twice, the second time under
        // errorMessage, because the class has no separate error message field.
        return "RpcResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", msgCode='" + msgCode + '\'' +
                ", msgInfo='" + msgInfo + '\'' +
                ", codeGroup='" + codeGroup + '\'' +
                ", actionType='" + action + '\'' +
                ", data=" + data +
                ", errorName='" + errorName + '\'' +
                ", errorMessage='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", success=" + success +
                ", successMessage='" + successMessage + '\'' +
                '}';
    }
}
