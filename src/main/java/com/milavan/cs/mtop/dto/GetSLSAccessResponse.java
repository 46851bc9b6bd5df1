/*
 * Validates an SLS credential response. It passes only when the payload exists and both the access
 * key id and the secret are non-empty. Each failure is logged with its reason.
 */
package com.milavan.cs.mtop.dto;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;

public class GetSLSAccessResponse extends MtopResponseDTO<SLSAccessCredentialDTO> {
    private static final String TAG = "GetSLSAccessResponse";

    @Override
    public boolean validate() {
        boolean valid = true;

        SLSAccessCredentialDTO bizData = data.getData();
        if (null == bizData) {
            valid = false;
            CLog.e("", TAG, "Biz data is null!");
        } else if (TextUtils.isEmpty(bizData.getAccessKeyId()) || TextUtils.isEmpty(bizData.getAccessKeySecret())) {
            valid = false;
            CLog.e("", TAG, "Credential info has empty!");
        }
        return valid;
    }
}
