/*
 * Serializable description of one popup action: its action type, link, title, style, a numeric
 * value, and extra API and tracking fields. These are set and read through plain getters, setters
 * and public fields.
 */
package com.milavan.cnuni.service.login;

import java.io.Serializable;
import java.util.HashMap;

/**
 *
 * 弹框行为控制
 */
@SuppressWarnings("serial")
public class GlobalPopuoAction implements Serializable {
    /**
     * Action type values are matched as exact strings, and ACTION_TYPE_LOGIN's text is "LOGININ",
     * not "LOGIN".
     */
    public final static String ACTION_TYPE_SHARE = "SHARE";
    public final static String ACTION_TYPE_JUMP = "JUMP";
    public final static String ACTION_TYPE_LOGIN = "LOGININ";
    public final static String ACTION_TYPE_API = "API";
    public final static String ACTION_TYPE_PAYLOAD = "PAYLOAD";
    public final static String ACTION_TYPE_LOGOUT = "LOGOUT";

    private String link;            //跳转链接
    private String name;            //title
    private String styleType;
    private long value;
    private long valueLong;
    private String actionType;
    public  String apiName;
    /**
     * Public fields bypass the setters and are serialized with the object; utArgs is a HashMap,
     * which is itself Serializable.
     */
    public  HashMap<String, String> utArgs;
    public  String utCtrlClicked;
    public  String parameters;
    public  String extraJsonString;
    public  String apiVersion;//API 版本号

    public  String getActionType() {
        return actionType;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getStyleType() {
        return styleType;
    }

    /**
     * valueLong wins whenever it is non-zero; otherwise value is returned. For example, value=5
     * with valueLong=0 gives 5, and value=5 with valueLong=7 gives 7. A valueLong set to 0
     * therefore falls back to value.
     */
    public  long getValue() {
        if (valueLong == 0) {
            return value;
        } else {
            return valueLong;
        }
    }

    public long getValueLong() {
        return valueLong;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setValueLong(long valueLong) {
        this.valueLong = valueLong;
    }
}
