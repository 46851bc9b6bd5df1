/*
 * Turns each monitor report into a HunterTrack hit on the SLS plan under the MONE_MONITOR action.
 * The report's whole map is packed as one JSON string under "mone_args", and a null map sends an
 * empty one.
 */
package com.milavan.ap.core.monemonitor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.mone.monitor.base.service.IReporterService;

import java.util.HashMap;
import java.util.Map;

public class ReportProxyJ implements IReporterService {
    @Override
    public void reporter(@NonNull Map<String, String> extInfo) {
        Map<String, String> map = new HashMap<>();
        if (extInfo != null) {
            map.put("mone_args", JSON.toJSONString(extInfo));
        }
        HunterTrack.getInstance().hit(MoneMonitorInit.ACTION, map, FlexPlan.SLS);
    }
}
