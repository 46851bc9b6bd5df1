/*
 * Decides whether an OTA flow must be force-upgraded and, for conditional upgrades, when.
 * checkForceUpgrade treats update type "2" as always forced and "6" as conditional. In the
 * conditional case it merges caller-supplied conditions with locally registered ones and runs each
 * through the processor registered under that condition's name. It records a per-flow trace that
 * getLastCheckLog returns, and getForceUpgradeTime derives a deadline from the datetime and
 * timeDelta conditions. All state sits in static maps, so anything added through the static add
 * methods applies to every later check.
 */
package com.milavan.wenger_upgrade.upgrader;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.condition.ConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.condition.DatetimeConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.condition.DownloadConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.condition.NetworkTypeConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.condition.TimeDeltaConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.condition.TimeRangeConditionProcessor;
import com.milavan.wenger_upgrade.upgrader.model.ForceUpdateCondition;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionalForceUpgradeManager {
    public static final String TAG = "ConditionalForceUpgradeManager";

    /**
     * 条件自定义范围，可新增
     * key: 条件名称 value: 条件对象
     */
    private static final Map<String, ForceUpdateCondition> localForceUpdateConditionMap = new HashMap<>();
    /**
     * 条件处理，可新增
     */
    private static final Map<String, ConditionProcessor> conditionProcessorMap = new HashMap<String, ConditionProcessor>() {
        {
            put("datetime", new DatetimeConditionProcessor());
            put("netWorkType", new NetworkTypeConditionProcessor());
            put("timeDelta", new TimeDeltaConditionProcessor());
            put("timeRange", new TimeRangeConditionProcessor());
            put("downloaded", new DownloadConditionProcessor());
        }
    };

    /**
     * 更新检测逻辑日志
     */
    private static final Map<String, List<String>> checkLogMap = new HashMap<>();

    public static String getLastCheckLog(String planId) {
        // Entries are joined with "; ", for example "升级方式: 条件强制升级; 条件数量: 2"; an unknown id yields
        // an empty string.
        return String.join("; ", checkLogMap.getOrDefault(planId, new ArrayList<>()));
    }

    private static void addCheckLog(String planId, String key, String log) {
        // getOrDefault hands back a detached new list when the id is absent, so the put below is
        // what stores it; for a known id it re-stores the same list.
        List<String> logs = checkLogMap.getOrDefault(planId, new ArrayList<>());
        logs.add(key + ": " + log);
        checkLogMap.put(planId, logs);
    }

    /**
     * 新增条件处理器, 需外部主动调用
     */
    public static void addConditionProcessor(ConditionProcessor processor) {
        if (processor == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(processor.getName())) {
            return;
        }
        // A processor with a built-in name such as "datetime" replaces the built-in one; null
        // processors and empty names are ignored.
        conditionProcessorMap.put(processor.getName(), processor);
    }

    /**
     * 新增升级条件, 需外部主动调用
     */
    public static void addForceUpdateCondition(ForceUpdateCondition condition) {
        if (condition == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(condition.getName())) {
            return;
        }
        // A later registration with the same name overwrites the earlier one.
        localForceUpdateConditionMap.put(condition.getName(), condition);
    }

    /**
     * 检查是否满足强制升级的条件
     *
     * @param updateType       升级方式
     * @param customConditions 自定义的条件组
     * @return 是否满足强制升级条件
     */
    public static boolean checkForceUpgrade(QueryOTAFlowResult.OTAFlowBean flowBean,
                                            String updateType,
                                            List<ForceUpdateCondition> customConditions) {
        checkLogMap.put(flowBean.getFlowId(), new ArrayList<>());
        // The comparison is on strings, so a null updateType matches neither "2" nor "6" and ends
        // as not forced.
        if (String.valueOf(2).equals(updateType)) {
            addCheckLog(flowBean.getFlowId(), "升级方式", "强制升级");
            return true;
        } else if (!String.valueOf(6).equals(updateType)) {
            addCheckLog(flowBean.getFlowId(), "升级方式", "非强制升级");
            return false;
        }
        addCheckLog(flowBean.getFlowId(), "升级方式", "条件强制升级");
        // Copying keeps removeIf and sort from changing the caller's list.
        List<ForceUpdateCondition> conditions = customConditions != null ? new ArrayList<>(customConditions) : new ArrayList<>();
        // 以本地为准
        conditions.removeIf(item -> localForceUpdateConditionMap.containsKey(item.getName()));
        conditions.addAll(localForceUpdateConditionMap.values());
        // 必要条件放前面
        conditions.sort((o1, o2) -> {
            if (o1.isEssential() == o2.isEssential()) {
                return 0;
            }
            return o1.isEssential() ? -1 : 1;
        });
        addCheckLog(flowBean.getFlowId(), "条件数量", conditions.size() + "");
        // Empty only when there are neither custom nor local conditions.
        if (conditions.isEmpty()) {
            return false;
        }

        int optionalCount = 0;
        boolean optionalSatisfied = false;
        for (ForceUpdateCondition condition : conditions) {
            ConditionProcessor conditionProcessor = conditionProcessorMap.getOrDefault(condition.getName(), null);
            // A skipped condition counts as neither essential nor optional, so if every condition
            // lacks a processor the loop ends with optionalCount 0 and the method returns true.
            if (conditionProcessor == null) {
                continue;
            }
            boolean satisfiedCondition = conditionProcessor.satisfiedCondition(flowBean, condition.getParams());
            WLog.i(TAG, "checkForceUpgrade condition: " + condition.getName() + ", satisfied: " + satisfiedCondition);
            if (condition.isEssential()) { // 必要条件一票否决
                if (!satisfiedCondition) {
                    addCheckLog(flowBean.getFlowId(), "必要条件-" + condition.getName(), "FAIL");
                    return false;
                } else {
                    addCheckLog(flowBean.getFlowId(), "必要条件-" + condition.getName(), "PASS");
                }
            } else { // 可选条件 只要有一个满足就可以
                optionalCount++;
                optionalSatisfied = optionalSatisfied || satisfiedCondition;
                addCheckLog(flowBean.getFlowId(), "可选条件-" + condition.getName(), satisfiedCondition ? "PASS" : "FAIL");
            }
        }
        // Example: with all essentials passing, optional results [FAIL, PASS] give true, [FAIL,
        // FAIL] give false, and no optional conditions at all give true.
        return optionalCount == 0 || optionalSatisfied;
    }

    /**
     * 条件强制升级时，根据 datetime 与 timeDelta 条件计算强制升级时间
     */
    public static long getForceUpgradeTime(QueryOTAFlowResult.OTAFlowBean flowBean,
                                           String updateType,
                                           List<ForceUpdateCondition> customConditions) {
        // Only conditional force upgrade ("6") has a deadline; any other type yields 0.
        if (!String.valueOf(6).equals(updateType)) {
            return 0;
        }
        // A local registration wins; otherwise the first matching entry in customConditions is
        // used.
        ForceUpdateCondition datetimeCondition = localForceUpdateConditionMap.getOrDefault("datetime", null);
        ForceUpdateCondition timeDeltaCondition = localForceUpdateConditionMap.getOrDefault("timeDelta", null);
        if (datetimeCondition == null && customConditions != null) {
            for (ForceUpdateCondition condition : customConditions) {
                if ("datetime".equals(condition.getName())) {
                    datetimeCondition = condition;
                    break;
                }
            }
        }
        if (timeDeltaCondition == null && customConditions != null) {
            for (ForceUpdateCondition condition : customConditions) {
                if ("timeDelta".equals(condition.getName())) {
                    timeDeltaCondition = condition;
                    break;
                }
            }
        }

        long datetimeTargetTime = datetimeCondition == null ? 0 : DatetimeConditionProcessor.getTargetTime(datetimeCondition.getParams());
        long timeDeltaTargetTime = timeDeltaCondition == null ? 0 : TimeDeltaConditionProcessor.getTargetTime(flowBean, timeDeltaCondition.getParams());
        // A missing condition contributes 0, so this returns the other target, or 0 when both are
        // missing, without looking at essential flags.
        if (datetimeTargetTime == 0 || timeDeltaTargetTime == 0) {
            return Math.max(datetimeTargetTime, timeDeltaTargetTime);
        }
        // Both essential means both must hold, so the later target applies; with exactly one
        // essential, its target decides; both optional means either suffices, so the earlier one.
        // Example: datetime 1000 essential and timeDelta 800 optional give 1000; both optional
        // give 800.
        if (timeDeltaCondition.isEssential() && datetimeCondition.isEssential()) {
            return Math.max(datetimeTargetTime, timeDeltaTargetTime);
        } else if (timeDeltaCondition.isEssential() || datetimeCondition.isEssential()) {
            return !datetimeCondition.isEssential() ? timeDeltaTargetTime : datetimeTargetTime;
        }
        return Math.min(datetimeTargetTime, timeDeltaTargetTime);
    }
}
