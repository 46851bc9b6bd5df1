/*
 * Plain data holder for one monitoring report: page, event name, type and subtype, a code and
 * message, plus an open JSON object for extra fields.
 */
package com.milavan.wireless.hybridx.ecology.api.monitor.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class ReportModel {
    /**
     * 页面名称
     */
    public String pageName;

    /**
     * 事件名称
     */
    public String eventName;

    /**
     * 事件类型
     */
    public String eventType;

    /**
     * 事件子类型
     */
    public String eventSubType;

    public String code;

    /**
     * 扩展 JSON 字段
     */
    public JSONObject data;


    public String msg;
}
