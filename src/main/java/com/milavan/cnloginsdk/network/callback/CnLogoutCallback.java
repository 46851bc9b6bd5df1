package com.milavan.cnloginsdk.network.callback;

/**
 * Result of a logout as the server answered it.
 */
public interface CnLogoutCallback<T> {

    void onSuccess(T response);

    void onFailure(int errorCode, String errorMessage);
}
