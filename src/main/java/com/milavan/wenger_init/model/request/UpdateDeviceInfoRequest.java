package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Updates a registered device's information (extBizInfo and extFeature as JSON). */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.updateinfo")
public class UpdateDeviceInfoRequest implements IMTOPDataObject {
    public String deviceId;
    public String productCode;
    public String extBizInfo;
    public String extFeature;
}
