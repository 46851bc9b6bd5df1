/*
 * Serializable success flag plus an optional result, built through the fail and success factories
 * or through the setters.
 */
package com.milavan.cnuni.basic.operation;

import java.io.Serializable;

public class UniOperationResult<T> implements Serializable {
    private boolean success;
    private T result = null;

    /**
     * Builds a raw instance with success false and a null result, which is returned unchecked as
     * the generic type.
     */
    public static <T> UniOperationResult<T> fail(String errorCode, String errorMsg) {
        UniOperationResult uniOperationResult = new UniOperationResult();
        uniOperationResult.setSuccess(false);
        return uniOperationResult;
    }

    /**
     * success(null) gives a successful result whose getResult is null, so isSuccess, not a null
     * check, tells the outcome.
     */
    public static <T> UniOperationResult<T> success(T result) {
        UniOperationResult uniOperationResult = new UniOperationResult();
        uniOperationResult.setSuccess(true);
        uniOperationResult.setResult(result);
        return uniOperationResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
