/*
 * Response wrapper for the customer-side session invalidation API; it extends BaseOutDo and keeps
 * its payload in data.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 客户侧mtop侧注册的session失效接口
 *
 */
public class MtopMilavanCnmemberCustomerSessionInvalidResponse extends BaseOutDo{

	
	/**
	 * Stays null until setData is called.
	 */
	private MtopMilavanCnmemberCustomerSessionInvalidResponseData data;
	
	public void setData(MtopMilavanCnmemberCustomerSessionInvalidResponseData data){
		this.data = data;
	}
	 

	public MtopMilavanCnmemberCustomerSessionInvalidResponseData getData() {
		return this.data;
	}
	
	
	
}
