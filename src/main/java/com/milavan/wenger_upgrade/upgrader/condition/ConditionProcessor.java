package com.milavan.wenger_upgrade.upgrader.condition;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

/**
 * Each implementation reports the condition key it handles through getName.
 */
public interface ConditionProcessor {

    /**
     * 校验条件
     *
     * @param bean          升级任务信息
     * @param conditionJson 条件信息
     * @return 是否符合规则
     */
    boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionJson);

    /**
     * @return 条件处理类处理的类名
     */
    String getName();

}
