/*
 * Request body for the MTOP API named in the annotation; DefaultSLSConfigProvider sends it with
 * product code and device id to get SLS config and credentials.
 */
package com.milavan.wenger_apm.sls.default_config;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.monitor.sls.token.query")
public class SLSConfigRequest implements IMTOPDataObject {
    public String productCode;
    public String deviceId;

    public SLSConfigRequest(String productCode, String deviceId) {
        this.productCode = productCode;
        this.deviceId = deviceId;
    }
}
