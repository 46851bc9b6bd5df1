package com.milavan.cnloginsdk.network.callback;

/**
 * End of a gateway call sent for a page: error code (empty on success), message and the answer's data.
 */
public interface MtopCompletionCallback {

    void onCompletion(String ecode, String msg, String data);
}
