package com.milavan.wenger_upgrade.upgrader.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Asks the platform for the latest package of an app on this device. */
@Mtop(apiName = "mtop.milavan.terminal.iot.xone.ota.applatestversion")
public class AppLatestVersionRequest implements IMTOPDataObject {
    public String deviceId;
    public String productCode;
    public String appId;
    public String appVersion;
}
