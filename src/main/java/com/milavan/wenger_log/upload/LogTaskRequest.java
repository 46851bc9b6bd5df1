package com.milavan.wenger_log.upload;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Asks for the maintenance actions waiting for a device. */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.action.query")
public class LogTaskRequest implements IMTOPDataObject {
    public String deviceId;
    public String productCode;
}
