/*
 * Callback carrying a success flag, the typed result, extra user data and an error code.
 */
package com.milavan.cnuni.service.login;

import java.util.Map;

public interface OnResponseListener<DTO> {
    void onResponse(boolean isSuccess, DTO dto, Map<String, Object> userdata, String errorCode);
}
