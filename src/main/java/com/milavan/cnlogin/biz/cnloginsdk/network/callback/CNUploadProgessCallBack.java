/*
 * Reports an upload's progress as a count against a max, then either success with content or
 * failure.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.callback;

public interface CNUploadProgessCallBack {

    void onSuccess(String objectContent);

    void onFailure(int errorCode,String errorMsg);

    void onProgress(long progress,long max);
}
