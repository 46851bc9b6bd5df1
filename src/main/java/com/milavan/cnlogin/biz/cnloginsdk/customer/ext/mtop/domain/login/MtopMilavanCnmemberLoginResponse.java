/*
 * Response wrapper for the platform-side login call, holding its payload in data on top of
 * BaseOutDo.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberLoginResponse extends BaseOutDo {

	
	private MtopMilavanCnmemberLoginResponseData data;
	
	public void setData(MtopMilavanCnmemberLoginResponseData data){
		this.data = data;
	}
	 

	public MtopMilavanCnmemberLoginResponseData getData() {
		return this.data;
	}
	
}
