/*
 * Plain holder for a pushed action block: two silence flags and a list of EventAction entries.
 * toString serializes the object to JSON with fastjson, which reads these getters, so the output
 * holds silent, foregroundSilent and actionList.
 */
package com.milavan.cnuni.service.accs.event;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class CnUniStdAgooAction {
    private boolean foregroundSilent;
    private boolean silent;
    private List<EventAction> actionList;

    public List<EventAction> getActionList() {
        return actionList;
    }

    public boolean isForegroundSilent() {
        return foregroundSilent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setActionList(List<EventAction> actionList) {
        this.actionList = actionList;
    }

    public void setForegroundSilent(boolean foregroundSilent) {
        this.foregroundSilent = foregroundSilent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
