package com.milavan.cnloginsdk.network.callback;

/**
 * Result of a login: the session id of the logged-in account, or an error code and message.
 */
public interface CnLoginCallback<T> {

    void onSuccess(String sid);

    void onFailure(int errorCode, String errorMessage);
}
