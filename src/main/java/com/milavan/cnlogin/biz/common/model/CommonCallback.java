package com.milavan.cnlogin.biz.common.model;

/** Result of a call that only succeeds or fails with a code and message. */
public interface CommonCallback {
    void onSuccess();

    void onFail(int code, String message);
}
