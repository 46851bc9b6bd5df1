/*
 * Request data for an Mtop call whose API name comes from the annotation. Its public string
 * fields, as set by the caller, form the data object for that call.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.xone.ota.queryotaflow")
public class QueryOTAFlowRequest implements IMTOPDataObject {
    public String appId;                            // 设备端应用ID
    public String productCode;                      // 产品编码
    public String currentAppVersion;                //当前应用包版本
    public String appStore;                         //应用商店包名
    public String deviceId;                         // 设备标识
}
