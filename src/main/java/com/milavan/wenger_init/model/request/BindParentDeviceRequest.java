package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Binds a registered sub-device to its parent device. */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.bindparent")
public class BindParentDeviceRequest implements IMTOPDataObject {
    public String deviceId;
    public String productCode;
    public String parentDeviceId;
}
