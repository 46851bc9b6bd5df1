/*
 * Describes one dialog button as serializable data: its label, identifiers and routing fields. In
 * the consent flow, only name (the label) and valueLong (compared by the click handlers) are set
 * and read. getValue combines the two numeric fields, preferring valueLong.
 */
package com.milavan.cnuni.ui.permission.auth;

import java.io.Serializable;
import java.util.HashMap;

public class GlobalPopuoAction implements Serializable {

    /**
     * 按钮类型 api接口
     */
    public static final String ACTION_TYPE_API = "API";

    /**
     * 按钮类型 退出登录
     */
    public static final String ACTION_TYPE_LOGOUT = "LOGOUT";

    /**
     * 按钮类型 登录
     */
    public static final String ACTION_TYPE_LOGIN = "LOGININ";

    /**
     * 按钮类型 native、h5链接跳转
     */
    public static final String ACTION_TYPE_JUMP = "JUMP";


    /**
     * 按钮名字
     */
    private String name;
    /**
     * 链接
     */
    private String link;
    private String actionType;
    private String styleType;
    private long value;
    private long valueLong;


	/**
	 * api接口名
	 */
	public String apiName;
	/**
	 * api接口版本号
	 */
	public String apiVersion;
	/**
	 * 参数
	 */
	public String parameters;
	/**
	 * ut需要的参数
	 */
	public HashMap<String, String> utArgs;
	/**
	 * 点击事件的埋点ID
	 */
	public String utCtrlClicked;

    /**
     * 获取按钮编码
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * 获取链接编码
     */
    public String getLink() {
        return link;
    }

    /**
     * 获取按钮名字
     */
    public String getName() {
        return name;
    }

    public String getStyleType() {
        return styleType;
    }

	/**
	 * 老值
	 */
    public long getValue() {
		// 优先获取valueLong的值
		if (valueLong != 0L) {
			return valueLong;
		}
        // Falls back to value only when valueLong is 0: valueLong 0 with value 5 gives 5, while
        // valueLong 2 gives 2.
        return value;
    }

    /**
     * 新值
     */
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
