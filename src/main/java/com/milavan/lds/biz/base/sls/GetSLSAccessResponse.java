/*
 * Validates a credential lookup response: a missing payload, or a blank access key id or secret,
 * fails with a logged reason.
 */
package com.milavan.lds.biz.base.sls;

import android.text.TextUtils;

import com.milavan.ap.core.mtop.model.MtopResponseDTO;
import com.milavan.cnuni.adapter.log.CLog;

public class GetSLSAccessResponse extends MtopResponseDTO<SLSAccessCredentialDTO> {

    private static final String TAG = "GetSLSAccessResponse";

    @Override
    public boolean validate() {
        SLSAccessCredentialDTO bizData = data.getData();

        if (bizData == null) {
            CLog.e("", TAG, "Biz data is null!");
            return false;
        }

        // The security token is not checked here, so a response whose only blank field is the
        // token still passes.
        if (TextUtils.isEmpty(bizData.getAccessKeyId()) || TextUtils.isEmpty(bizData.getAccessKeySecret())) {
            CLog.e("", TAG, "Credential info has empty!");
            return false;
        }

        return true;

    }
}
