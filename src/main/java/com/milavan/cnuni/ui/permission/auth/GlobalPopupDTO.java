/*
 * Serializable popup model. AuthorizeDialog reads only title, content, actions and canClose; the
 * other fields are carried along with it.
 */
package com.milavan.cnuni.ui.permission.auth;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPopupDTO implements IMTOPDataObject, Serializable {

	public String id;
    public List<GlobalPopuoAction> actions;
    public String type;
    public String closeValue;
    /**
     * Defaults to false, which leaves the dialog modal and blocks its keys.
     */
    public boolean canClose;
    public String content;
    public String title;
	/**
	 * 倒计时，单位：s
	 */
	public String countdown;
	/**
	 * 功能
	 */
	public Feature feature;

	/**
	 * 窗口尺寸
	 */
	public int winSize;

	/**
	 * 弹窗属性
	 */
	public boolean mustRead;

	public boolean isPopWindow;

	public int bizType;

	public static class Feature implements Serializable {

		/**
		 * 展示时长，单位：s
		 */
		public String duration;
	}
}
