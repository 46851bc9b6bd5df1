/*
 * Supplies the SLS destination (endpoint, project, log store) and access credentials
 * asynchronously; callbacks have only a success path, so a failure means no call back.
 */
package com.milavan.wenger_apm.sls;

public interface ISLSConfigProvider {
    interface ISLSConfigCallback {
        void onSuccess(String endpoint, String project, String logStore);
    }
    interface ISLSCredentialCallback {

        void onSuccess(String accessKeyId, String accessKeySecret, String securityToken);
    }
    void getSLSConfigAsync(ISLSConfigCallback callback);
    void getSLSCredentialAsync(ISLSCredentialCallback callback);

}
