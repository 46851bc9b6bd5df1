/*
 * Filter used to query offline tasks: a task type plus key-value conditions.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class QueryOfflineParams {
    public String taskType;
    public Map<String, String> data;
}
