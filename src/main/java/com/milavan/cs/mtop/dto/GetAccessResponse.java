/*
 * Checks a credential response before use. validate() accepts it only when the payload exists, has
 * a duration, and has either a complete general key set or complete SLS and OSS key sets. It logs
 * the first reason it finds for rejecting the response.
 */
package com.milavan.cs.mtop.dto;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;

public class GetAccessResponse extends MtopResponseDTO<AccessCredentialDTO> {
    private static final String TAG = "GetAccessResponse";

    @Override
    public boolean validate() {
        boolean valid = true;

        // data is inherited from MtopResponseDTO; the credential payload sits inside it.
        AccessCredentialDTO bizData = data.getData();
        if (null == bizData) {
            valid = false;
            CLog.e("", TAG, "Biz data is null!");
        } else if (null == bizData.getDurationSeconds()) {
            valid = false;
            CLog.e("", TAG, "'DurationSeconds' is null!");
        } else if (TextUtils.isEmpty(bizData.getAccessKeyId())
                || TextUtils.isEmpty(bizData.getAccessKeySecret())
                || TextUtils.isEmpty(bizData.getSecurityToken())) {
            // The general set has an empty part, so the response stays valid only if all six SLS
            // and OSS values are filled in. For example, a missing security token still passes
            // when the SLS and OSS values are full.
            if (TextUtils.isEmpty(bizData.getSlsAccessKeyId())
                    || TextUtils.isEmpty(bizData.getSlsAccessKeySecret())
                    || TextUtils.isEmpty(bizData.getSlsSecurityToken())
                    || TextUtils.isEmpty(bizData.getOssAccessKeyId())
                    || TextUtils.isEmpty(bizData.getOssAccessKeySecret())
                    || TextUtils.isEmpty(bizData.getOssSecurityToken())) {
                valid = false;
                CLog.e("", TAG, "Credential info has empty!");
            }
        }
        return valid;
    }
}
