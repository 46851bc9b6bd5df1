/*
 * Parameters for an offline task: its type, primary key, parent ids, JSON data and whether it is
 * kept after success.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class OfflineParams {
    public String[] parentIds;
    public boolean successReserved;
    public String taskType;
    public String primaryKey;
    public JSONObject data;

}
