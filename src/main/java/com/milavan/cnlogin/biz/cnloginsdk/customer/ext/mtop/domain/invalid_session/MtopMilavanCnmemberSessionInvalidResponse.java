/*
 * Response wrapper for the platform-side session invalidation API, holding its payload in data on
 * top of BaseOutDo.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *  Mtop平台的session失效接口
 * 
 */
public class MtopMilavanCnmemberSessionInvalidResponse extends BaseOutDo{

	
	/**
	 * Null until setData assigns it.
	 */
	private MtopMilavanCnmemberSessionInvalidResponseData data;
	
	public void setData(MtopMilavanCnmemberSessionInvalidResponseData data){
		this.data = data;
	}
	 

	public MtopMilavanCnmemberSessionInvalidResponseData getData() {
		return this.data;
	}
	
}
