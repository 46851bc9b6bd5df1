package com.milavan.wenger_base.network;

/** The answer of a gateway call: the API's code and message, and its data parsed to T. */
public class HttpResponse<T> {
    public boolean isSuccess;
    public String code;
    public String msg;
    public T data;

    /** The code and message handed to a callback when a call fails. */
    public static class Error {
        public String code;
        public String msg;
    }

    @Override
    public String toString() {
        return "HttpResponse{isSuccess=" + isSuccess + ", code='" + code + "', msg='" + msg + "', data=" + data + '}';
    }
}
