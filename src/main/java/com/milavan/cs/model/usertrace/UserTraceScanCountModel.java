/*
 * Extends the base counters with per-source tallies: server requests, manual input, camera
 * successes and bar scans. It uses the same null-until-first-add pattern and logs exceptions
 * instead of throwing them. callSuper = true makes equals and hashCode include the inherited
 * counters and maps as well.
 */
package com.milavan.cs.model.usertrace;

import com.milavan.cnuni.adaptor.log.CLog;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserTraceScanCountModel extends UserTraceCountModel {

    /**
     * Only this subclass's own methods use this tag; the inherited add methods still log under the
     * base class tag.
     */
    private static final String TAG = "UserTraceScanCountModel";

    protected Integer reqServerCount;
    /**
     * 手动输入次数
     */
    protected Integer manualInput;
    /**
     * 摄像头成功的次数
     */
    protected Integer cameraScanSuccess;
    /**
     * 扫码枪成功的次数
     */
    protected Integer barScan;

    public void addBarScanCount(int value) {
        try {
            if (this.barScan == null) {
                this.barScan = 0;
            }
            // Like the other counters here, a negative value subtracts and the sum wraps past
            // Integer.MAX_VALUE.
            this.barScan = this.barScan + value;
        } catch (Exception e) {
            CLog.e(TAG,"addBarScanCount", "", e);
        }
    }

    public void addCameraScanSuccessCount(int value) {
        try {
            if (this.cameraScanSuccess == null) {
                this.cameraScanSuccess = 0;
            }
            this.cameraScanSuccess = this.cameraScanSuccess + value;
        } catch (Exception e) {
            // The log label is addCameraScanCount, not the method name, so search logs for that
            // string.
            CLog.e(TAG,"addCameraScanCount", "", e);
        }
    }

    public void addManualInputCount(int value) {
        try {
            if (this.manualInput == null) {
                this.manualInput = 0;
            }
            this.manualInput = this.manualInput + value;
        } catch (Exception e) {
            CLog.e(TAG,"addManualInputCount", "", e);
        }
    }

    public void addReqServerCount(int value) {
        try {
            if (this.reqServerCount == null) {
                this.reqServerCount = 0;
            }
            this.reqServerCount = this.reqServerCount + value;
        } catch (Exception e) {
            CLog.e(TAG,"addReqServerCount", "", e);
        }
    }

}
