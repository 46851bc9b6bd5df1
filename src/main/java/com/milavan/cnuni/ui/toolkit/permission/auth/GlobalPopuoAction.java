/*
 * Serializable description of one popup button: its label, action type, link, numeric values, and
 * extra API and tracking fields. AuthorizeDialog shows getName() on the button and passes the
 * whole object back on click, and the consent flow tells its buttons apart by getValueLong().
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

import java.io.Serializable;
import java.util.HashMap;

public class GlobalPopuoAction implements Serializable {

    /**
     * 挂起logout页面
     */
    public static final String ACTION_TYPE_LOGOUT = "LOGOUT";
    /**
     * 跳转页面
     */
    public static final String ACTION_TYPE_JUMP = "JUMP";
    /**
     * 执行接口
     */
    public static final String ACTION_TYPE_API = "API";

    /**
     * 登陆页面
     */
    public static final String ACTION_TYPE_LOGIN = "LOGININ";

    private String actionType;

    private String link;

    private String name;

    private long value;

    private long valueLong;

    private String styleType;

    public String parameters;

    public String apiName;

    public String apiVersion;

    public HashMap<String, String> utArgs;

    public String utCtrlClicked;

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

    public long getValue() {
        // Prefers valueLong and falls back to value only when valueLong is 0. For example,
        // valueLong 0 with value 7 gives 7, and valueLong 2 gives 2 whatever value holds.
        return valueLong == 0 ? value : valueLong;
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
