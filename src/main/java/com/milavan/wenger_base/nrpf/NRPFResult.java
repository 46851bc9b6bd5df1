package com.milavan.wenger_base.nrpf;

/** The outcome of a process step: its data on success, its error text otherwise. */
public class NRPFResult<T> {
    private boolean success;
    private T data;
    private String error;
    private String code;

    @SuppressWarnings("unchecked")
    public static <T> NRPFResult<T> buildSuccessResult(Object data) {
        NRPFResult<T> result = new NRPFResult<>();
        result.success = true;
        result.data = (T) data;
        return result;
    }

    public static <T> NRPFResult<T> buildErrorResult(String error) {
        NRPFResult<T> result = new NRPFResult<>();
        result.error = error;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    NRPFResult<T> withCode(String code) {
        this.code = code;
        return this;
    }

    public String getError() {
        return error;
    }
}
