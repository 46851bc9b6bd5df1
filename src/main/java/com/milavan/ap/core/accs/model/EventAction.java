/*
 * Describes one action carried in pushed data: the timings at which it applies, an action type,
 * and business scene and data strings that this class stores as plain text without interpreting
 * them. The getters and setters do no checks, so any field can be null until it is set.
 */
package com.milavan.ap.core.accs.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Platform Comment:push data
 */
@Keep
public class EventAction {

    // 触发时间
    private List<ActionTimingEnum> timing;
    private String bizScene;
    private String bizData;
    // 事件类型
    private ActionTypeEnum actionType;


    public ActionTypeEnum getActionType() {
        return actionType;
    }


    public String getBizData() {
        return bizData;
    }


    public String getBizScene() {
        return bizScene;
    }


    public List<ActionTimingEnum> getTiming() {
        return timing;
    }

    public void setActionType(ActionTypeEnum actionType) {
        this.actionType = actionType;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setBizScene(String bizScene) {
        this.bizScene = bizScene;
    }

    public void setTiming(List<ActionTimingEnum> timing) {
        this.timing = timing;
    }
}
