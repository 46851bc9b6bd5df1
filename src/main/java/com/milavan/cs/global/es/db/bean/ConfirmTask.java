package com.milavan.cs.global.es.db.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A confirm operation to be written after the tasks it depends on (parentIDs, a JSON array of row
 * ids).
 */
public class ConfirmTask {
    public String courierEmpId;
    public long time;
    public JSONObject data;
    public String parentIDs;

    public ConfirmTask(String courierEmpId, long time, JSONObject data, String parentIDs) {
        this.courierEmpId = courierEmpId;
        this.time = time;
        this.data = data;
        this.parentIDs = parentIDs;
    }
}
