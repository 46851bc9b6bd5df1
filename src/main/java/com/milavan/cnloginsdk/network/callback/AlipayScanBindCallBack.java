package com.milavan.cnloginsdk.network.callback;

/**
 * End of an Alipay QR-code binding: bound, or the code and reason why not.
 */
public interface AlipayScanBindCallBack {

    void onResult(boolean success, String errorCode, String errorMessage);
}
