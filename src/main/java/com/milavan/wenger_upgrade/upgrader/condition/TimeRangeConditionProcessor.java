/*
 * Passes a plan when the local time of day falls inside one of the comma-separated "HH:mm-HH:mm"
 * ranges in the condition's "ranges" string. Both ends are inclusive at minute precision.
 */
package com.milavan.wenger_upgrade.upgrader.condition;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

import java.util.Calendar;

/**
 * 配置时间范围, 静默升级
 */
public class TimeRangeConditionProcessor implements ConditionProcessor {
    public static final String NAME = "timeRange";

    /**
     * Converts "H:mm" to minutes after midnight; for example, "08:05" gives 8 * 60 + 5 = 485. Text
     * without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    private int parseTimeToMinute(String time) {
        time = time.trim();
        String[] hourAndMinute = time.split(":");
        return Integer.parseInt(hourAndMinute[0]) * 60 + Integer.parseInt(hourAndMinute[1]);
    }

    @Override
    public boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionJson) {
        try {
            // Minute of the day in the default time zone, from 0 to 1439.
            int minute = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
            String conditionTimeRangeStr = conditionJson.getString("ranges").trim();
            for (String s : conditionTimeRangeStr.split(",")) {
                s = s.trim();
                String[] split = s.split("-");
                int t1 = parseTimeToMinute(split[0]);
                int t2 = parseTimeToMinute(split[1]);
                // Example: "22:00-23:30" gives 1320 to 1410, so 22:45 (1365) matches. A range
                // needs start ≤ end to match anything; with "23:00-01:00", no minute is both ≥
                // 1380 and ≤ 60.
                if (minute >= t1 && minute <= t2) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A malformed range throws and ends the loop, so later ranges are not checked and the
            // result is false.
            WLog.e("ConditionProcessor", "TimeRangeConditionProcessor satisfiedCondition error: " + e.getMessage());
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
