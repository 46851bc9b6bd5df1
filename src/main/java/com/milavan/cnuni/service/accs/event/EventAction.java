/*
 * Holds one pushed action: its type, the timings that allow it to run, and the scene and data
 * strings it carries. CnUniAgooEventReceiver reads these, using bizScene as a broadcast action or
 * JS event name, and bizData as the payload body or the navigation URL.
 */
package com.milavan.cnuni.service.accs.event;

import java.util.List;

public class EventAction {
    private ActionTypeEnum actionType;
    private List<ActionTimingEnum> timing;
    private String bizScene;
    private String bizData;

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
