package com.milavan.cnloginsdk.network.callback;

/**
 * Course of a file upload: bytes sent so far, then the uploaded file's URL, or an error code and message.
 */
public interface CNUploadProgessCallBack {

    void onSuccess(String url);

    void onFailure(int errorCode, String errorMessage);

    void onProgress(long totalByteSent, long totalBytesExpectedToSend);
}
