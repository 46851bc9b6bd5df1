/*
 * Response wrapper whose data holds the SLS destination and credentials; it is null when the
 * server sends none.
 */
package com.milavan.wenger_apm.sls.default_config;

public class SLSConfigResponse {
    private SLSCredentialData data;

    public SLSCredentialData getData() {
        return data;
    }

    public void setData(SLSCredentialData data) {
        this.data = data;
    }

}
