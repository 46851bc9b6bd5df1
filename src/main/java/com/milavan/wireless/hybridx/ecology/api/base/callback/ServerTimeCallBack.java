package com.milavan.wireless.hybridx.ecology.api.base.callback;

/**
 * Answer of a server time query.
 */
public interface ServerTimeCallBack {

    void onGetServerTime(long serverDate);

    void onGetServerTimeError(String errorCode, String errorInfo);
}
