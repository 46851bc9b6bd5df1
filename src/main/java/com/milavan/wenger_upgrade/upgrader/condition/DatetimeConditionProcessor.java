/*
 * Passes a plan once the device clock reaches the epoch-millisecond timestamp given in the
 * condition JSON.
 */
package com.milavan.wenger_upgrade.upgrader.condition;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class DatetimeConditionProcessor implements ConditionProcessor {
    public static final String NAME = "datetime";

    /**
     * Reads the condition's "timestamp". A missing key yields 0 from getLongValue. If reading
     * throws, for example on a null condition object, the target also stays 0, which any current
     * time satisfies.
     */
    public static long getTargetTime(JSONObject conditionObj) {
        long targetTime = 0L;
        try {
            targetTime = conditionObj.getLongValue("timestamp");
        } catch (Exception e) {
            WLog.e("ConditionProcessor", "DatetimeConditionProcessor getTargetTime error: " + e.getMessage());
        }
        return targetTime;
    }

    @Override
    public boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionObj) {
        try {
            long currentTime = System.currentTimeMillis();
            long targetTime = getTargetTime(conditionObj);
            // The comparison is inclusive: a target equal to the current millisecond already
            // counts as reached.
            return currentTime >= targetTime;
        } catch (Exception e) {
            WLog.e("ConditionProcessor", "DatetimeConditionProcessor satisfiedCondition error: " + e.getMessage());
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
