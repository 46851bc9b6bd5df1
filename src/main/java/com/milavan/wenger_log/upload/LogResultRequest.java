package com.milavan.wenger_log.upload;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Tells the platform how a maintenance action ended. */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.action.result")
public class LogResultRequest implements IMTOPDataObject {
    public String deviceId;
    public String productCode;
    public String requestId;
    public boolean success;
    public boolean finished;
}
