/*
 * Request payload for the remote sampling-rate query: the @Mtop annotation binds the class to an
 * API name and version, and the two public fields carry the device and product identifiers.
 */
package com.milavan.wenger_apm.ssr;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.monitor.sample.query", apiVersion = "2.0")
public class SamplingRateRequest implements IMTOPDataObject {
    /**
     * 设备deviceCode
     */
    public String deviceId;

    /**
     * 设备产品code
     */
    public String productCode;

    public SamplingRateRequest(String deviceId, String productCode) {
        this.deviceId = deviceId;
        this.productCode = productCode;
    }
}
