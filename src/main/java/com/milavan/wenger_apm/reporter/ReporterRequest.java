package com.milavan.wenger_apm.reporter;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Reports one monitoring event of the device. */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.monitor.report")
public class ReporterRequest implements IMTOPDataObject {
    public String productCode;
    public String deviceId;
    public String identifier;
    public String params;
    public long timestamp;

    public ReporterRequest(String productCode, String deviceId, String identifier, String params, long timestamp) {
        this.productCode = productCode;
        this.deviceId = deviceId;
        this.identifier = identifier;
        this.params = params;
        this.timestamp = timestamp;
    }
}
