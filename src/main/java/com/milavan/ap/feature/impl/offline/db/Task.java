package com.milavan.ap.feature.impl.offline.db;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored offline task (a row of the "task" table). result: 0 not run yet, 1 succeeded,
 * 2 failed. parentIds is a JSON array of the ids this task waits for.
 */
@Keep
public class Task {
    public long taskId;
    public String taskType;
    public String primaryKey;
    public String employeeId;
    public long createTime;
    public String data;
    public String parentIds;
    public Boolean successReserved;
    public int result;
    public String errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return result == 1;
    }

    public boolean isFailure() {
        return result == 2;
    }

    /**
     * "trackType" of data, such as "ut|sls"; "" when there is none.
     */
    public String getTrackType() {
        JSONObject json = dataJson();
        String type = json == null ? null : json.getString("trackType");
        return type == null ? "" : type;
    }

    /**
     * "trackData" of data as strings, or null when there is none.
     */
    public Map<String, String> getTrackData() {
        JSONObject json = dataJson();
        JSONObject trackData = json == null ? null : json.getJSONObject("trackData");
        if (trackData == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : trackData.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    private JSONObject dataJson() {
        try {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
        } catch (Exception e) {
            return null;
        }
    }
}
