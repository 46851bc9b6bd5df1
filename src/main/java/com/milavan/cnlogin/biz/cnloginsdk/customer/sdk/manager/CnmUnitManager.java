/*
 * Holds one shared instance that can add a unit routing parameter to the AMDC runtime info for the
 * stored session. It reads the session from LoginInfoContainer and sets the parameter only when
 * the session, its account id and its ext map all exist, and ext holds "unitRouteEnable" as true.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager;

import anet.channel.strategy.dispatch.AmdcRuntimeInfo;

import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.utils.CnmXUtils;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

public class CnmUnitManager {
	private static CnmUnitManager cnmUnitManager = new CnmUnitManager();
	
	public static CnmUnitManager getInstance() { return cnmUnitManager; }
	
	public void configAmdcRouteHeader(){
		SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
		if(null == sessionInfo || null == sessionInfo.getCnAccountId() || null == sessionInfo.getExt()){
			return;
		}
		// String.valueOf turns a missing entry into "null", so an absent flag counts as disabled.
		// Any letter case of "true" passes, whether the value is stored as a Boolean or as a
		// string.
		String unitRouteEnable = String.valueOf(sessionInfo.getExt().get("unitRouteEnable"));
		if(!(("true").equalsIgnoreCase(unitRouteEnable))){
			return;
		}
		// 设置unitId路由头
		AmdcRuntimeInfo.setParam(CnmXUtils.getUnitIdKey(sessionInfo), String.valueOf(sessionInfo.getCnAccountId()));
	}
}
