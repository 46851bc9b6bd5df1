/*
 * Bundles two silence flags with an ordered list of EventAction entries, exposed through plain
 * getters and setters. toString serializes the whole object to JSON with fastjson, which reads
 * those getters, so renaming a getter changes the JSON key it produces.
 */
package com.milavan.ap.core.accs.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Preset action
 */
@Keep
public class ApStdAgooAction {

    // Silent flag
    private boolean silent;
    private boolean foregroundSilent;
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
