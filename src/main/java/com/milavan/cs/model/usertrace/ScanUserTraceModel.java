/*
 * Groups a scan scene label with its time-cost and scan-count records; both records are final, so
 * they are created once and never replaced.
 */
package com.milavan.cs.model.usertrace;

public class ScanUserTraceModel {

    public String scene;
    public final UserTraceTimeCostModel timeCost = new UserTraceTimeCostModel();
    public final UserTraceScanCountModel count = new UserTraceScanCountModel();

}
