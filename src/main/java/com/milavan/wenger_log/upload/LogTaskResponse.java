package com.milavan.wenger_log.upload;

import java.util.List;

/** The actions waiting for this device. */
public class LogTaskResponse {
    public List<ActionTask> result;
}
