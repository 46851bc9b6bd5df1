/*
 * Reports an async result as a string map, or as a code plus message.
 */
package com.milavan.cnlogin.base.basic;

import java.util.Map;

public interface CommonDataCallback {
    void onSuccess(Map<String, String> resultMap);
    void onFail(int resultCode, String message);
}
