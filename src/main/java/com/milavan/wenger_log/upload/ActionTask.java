package com.milavan.wenger_log.upload;

/** A maintenance action the platform asks this device to do (e.g. "PULL_LOG"). */
public class ActionTask {
    public String requestId;
    public String actionType;
    /** JSON of the action's parameters (LogActionParams for PULL_LOG). */
    public String actionParams;
}
