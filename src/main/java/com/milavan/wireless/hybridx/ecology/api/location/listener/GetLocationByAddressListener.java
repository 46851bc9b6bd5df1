package com.milavan.wireless.hybridx.ecology.api.location.listener;

/**
 * Answer of a location query: the response as JSON text, or an error code and message.
 */
public interface GetLocationByAddressListener {

    void onSuccess(String response);

    void onFailure(String errorCode, String msg);
}
