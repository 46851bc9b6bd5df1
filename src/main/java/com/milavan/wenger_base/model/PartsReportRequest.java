package com.milavan.wenger_base.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Reports the device's parts (partList is their JSON list). */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.parts.report", apiVersion = "1.0")
public class PartsReportRequest implements IMTOPDataObject {
    public String deviceId;
    public String partList;
}
