/*
 * Single callback that delivers a success flag, typed data, an extension map and an error message
 * together.
 */
package com.milavan.cnuni.common_business.impl;

import java.util.Map;

public interface OnResponseListener<DTO> {

    public void onResponse(boolean success, DTO data, Map<String, Object> ext, String errorMessage);
}
