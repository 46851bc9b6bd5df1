package com.milavan.cnlogin.biz.scan.qrcode.callback;

import androidx.annotation.NonNull;

/** Outcome of an asynchronous step of the QR code login. */
public interface ICallback<T> {
    void onSuccess(@NonNull T result);

    void onFailure(@NonNull T result);
}
