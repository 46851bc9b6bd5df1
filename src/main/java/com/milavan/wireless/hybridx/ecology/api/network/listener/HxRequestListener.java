/*
 * Result callback for network requests, with separate success and failure payload types and the
 * response headers.
 */
package com.milavan.wireless.hybridx.ecology.api.network.listener;

import java.util.List;
import java.util.Map;

public interface HxRequestListener<T, P> {
    void onSuccess(T taskResult, Map<String, List<String>> responseHeaders);

    void onFailure(String errorCode, String errorMessage, Map<String, List<String>> responseHeaders, P taskResult);
}
