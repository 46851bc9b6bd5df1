/*
 * Lists the notification kinds the login SDK can signal, and maps a text name back to a constant
 * by a case-insensitive match against the constant names.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums;

import android.text.TextUtils;

public enum CnmNotificationEnum {
	CNM_NOTIFY_LOGIN_SUCCESS,
	CNM_NOTIFY_AUTO_LOGIN_SUCCESS,
	CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS,
	CNM_NOTIFY_LOGIN_FAILED,
	CNM_NOTIFY_LOGIN_CANCEL,
	CNM_NOTIFY_LOGOUT,
	CNM_OPEN_LOGIN_PAGE,
	CNM_NOTIFY_REFRESH_COOKIE,
	CNM_NOTIFY_ACCOUNT_DELETE,
	CNM_NOTIFY_MOBILE_MODIFY_SUCCESS,
	CNM_NOTIFY_AVATAR_MODIFY_SUCCESS,
	CNM_NOTIFY_MODIFY_LANGUAGE,
	;
	
	
	/**
	 * Returns null for a null or empty name and for a name that matches no constant. For example,
	 * "cnm_notify_logout" resolves to CNM_NOTIFY_LOGOUT by a linear scan of values().
	 */
	public static CnmNotificationEnum getByName(String name){
		if(TextUtils.isEmpty(name)){
			return null;
		}
		
		for(CnmNotificationEnum logNotify : CnmNotificationEnum.values()){
			if(equalsIgnoreCase(logNotify.name(), name)){
				return logNotify;
			}
		}
		return null;
	}
	
	 public static boolean equalsIgnoreCase(String thisStr, String anotherStr) {
       // Two nulls count as equal; a null on only one side does not.
       return thisStr == null ? anotherStr == null : thisStr.equalsIgnoreCase(anotherStr);
	 }
}
