/*
 * Records start and end times plus named sub-durations that accumulate per timer name.
 */
package com.milavan.cs.model.usertrace;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class UserTraceTimeCostModel {
    private static final String TAG = "UserTraceTimeCostModel";
    public Long startTime;
    public Long endTime;
    protected Map<String, Long> sub;
    public void addSubCost(String timer, long time) {
        try {
            if (sub == null) {
                sub = new HashMap<>();
            }
            // computeIfAbsent seeds a new name with 0, so adding 30 then 20 under one name stores
            // 50; any exception is only logged.
            long origin =
                sub.computeIfAbsent(timer, (k) -> 0L);
            sub.put(timer, origin + time);
        }catch (Exception e){
            CLog.e(TAG, "addSubCost", "", e);
        }
    }
}
