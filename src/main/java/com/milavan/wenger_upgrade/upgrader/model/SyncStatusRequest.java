/*
 * Request data for an Mtop call named by the annotation that reports a plan's status and message.
 * planStatus, productCode and deviceId are set directly on the public fields.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.device.plan.syncstatus")
public class SyncStatusRequest implements IMTOPDataObject {
  public long planId;
  public int status;
  public String msg;

  public int planStatus;
  public String productCode;
  public String deviceId;

  public SyncStatusRequest() {
  }

  /**
   * Sets only planId, status and msg; planStatus stays 0, and productCode and deviceId stay null.
   */
  public SyncStatusRequest(long planId, int status, String msg) {
    this.planId = planId;
    this.status = status;
    this.msg = msg;

  }

  @Override
  public String toString() {
    // Leaves productCode and deviceId out of the text.
    return "SyncStatusRequest{" +
        "planId=" + planId +
        ", status=" + status +
        ", msg='" + msg + '\'' +
        ", planStatus=" + planStatus +
        '}';
  }
}
