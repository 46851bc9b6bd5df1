/*
 * Holds the request data for the device register call, whose API name and version are set in the
 * Mtop annotation.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.register",
        apiVersion = "3.0")
public class RegisterDeviceRequest implements IMTOPDataObject {

    public String deviceId;

    public String name;

    public String productCode;

    public String longitude;

    public String latitude;

    public String osVersion;

    public String networkSupplier;

    public String supplier;

    public Long countryId;

    public Long provinceId;

    public Long cityId;

    public Long districtId;

    public Long townId;

    /**
     * Both ext fields are plain Strings, so map data has to be serialized before it is set here.
     */
    public String extBizInfo;

    public String extFeature;
}
