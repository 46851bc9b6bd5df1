/*
 * Describes one popup button: its label, an action type compared against the ACTION_TYPE_*
 * strings, a numeric value, style, link, API call fields and tracking arguments. getValue merges
 * the two numeric fields, preferring valueLong whenever it is nonzero.
 */
package com.milavan.cnuni.common_business.model;

import java.io.Serializable;
import java.util.HashMap;

public class GlobalPopuoAction implements Serializable {

    public HashMap<String, String> utArgs;
    public String utCtrlClicked;
    /**
     * 处理类型，见 ACTION_TYPE_* 常量
     */
    private String actionType;
    /**
     * 按钮名称
     */
    private String name;
    /**
     * 按钮值
     */
    private long value;
    /**
     * long类型的按钮值，非0时优先于value
     */
    private long valueLong;

    private String styleType;

    private String link;

    public String apiName;
    public String apiVersion;
    public String parameters;

    public String extraJsonString;


    public String getActionType() {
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

    // valueLong 非0时优先返回 valueLong
    public long getValue() {
        // Example: value 5 with valueLong 0 gives 5, and valueLong 9 gives 9 whatever value holds.
        // Because 0 means unset here, valueLong can never force a result of 0 over a nonzero
        // value.
        return valueLong==0? value:valueLong;
    }

    public long getValueLong() { return valueLong; }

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

    public void setValueLong(long value) { this.valueLong = value; }

    /**
     * Action types are matched as exact strings. The login constant's text is "LOGININ", so
     * incoming data must use that exact spelling.
     */
    public static final String ACTION_TYPE_API = "API";

    public static final String ACTION_TYPE_LOGIN = "LOGININ";

    public static final String ACTION_TYPE_LOGOUT = "LOGOUT";

    public static final String ACTION_TYPE_PAYLOAD = "PAYLOAD";

    public static final String ACTION_TYPE_SHARE = "SHARE";

    public static final String ACTION_TYPE_JUMP = "JUMP";
}
