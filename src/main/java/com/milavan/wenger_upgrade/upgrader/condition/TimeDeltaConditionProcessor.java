/*
 * Holds a plan back until a set number of minutes has passed since a start time kept for each plan
 * in SharedPreferences. The start is read from the "mone_processor_time_delta" file, keyed by the
 * plan id as a string. The condition passes once the current time is more than 2 seconds past
 * start plus delay.
 */
package com.milavan.wenger_upgrade.upgrader.condition;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

/**
 * 配置产品延迟升级时间, 延迟升级
 */
public class TimeDeltaConditionProcessor implements ConditionProcessor {

    public static final String NAME = "timeDelta";
    public static final String SHARED_PREFERENCES_NAME = "mone_processor_time_delta";

    /**
     * When no start is stored, the default is the current time, so the target is now plus the
     * delay and the check fails. With 0 minutes the target is about now, which still misses the 2
     * s margin. Example: a start of 1,000,000 ms and "minutes" 5 give 1,000,000 + 300,000 =
     * 1,300,000 ms.
     */
    public static long getTargetTime(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionObj) {
        long targetTime = 0L;
        try {
            Context context = WBasic.getContext();
            int delay = conditionObj.getIntValue("minutes");
            long timeStart = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
                    Context.MODE_PRIVATE).getLong("" + bean.getPlanId(), System.currentTimeMillis());
            // The 60L literal makes the product a long, so large minute counts do not overflow
            // int.
            targetTime = timeStart + (delay * 60L * 1000L);
        } catch (Exception e) {
            WLog.e("ConditionProcessor", "TimeDeltaConditionProcessor getTargetTime error: " + e.getMessage());
        }
        return targetTime;
    }

    @Override
    public boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionObj) {
        try {
            long currentTime = System.currentTimeMillis();
            // If getTargetTime hits an exception it returns 0, and the margin test then passes for
            // any real clock time.
            long targetTime = getTargetTime(bean, conditionObj);
            //稍微推迟2s再升级, 避免 比较时间 currentTime > targetTime 还未到达对应时间
            return currentTime - targetTime > 2 * 1000;
        } catch (Exception e) {
            WLog.e("ConditionProcessor", "TimeDeltaConditionProcessor satisfiedCondition error: " + e.getMessage());
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
