/*
 * Response wrapper for the customer-side login call that keeps its payload in data alongside the
 * BaseOutDo fields.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerLoginResponse extends BaseOutDo {

	
	private MtopMilavanCnmemberCustomerLoginResponseData data;
	
	public void setData(MtopMilavanCnmemberCustomerLoginResponseData data){
		this.data = data;
	}
	 

	public MtopMilavanCnmemberCustomerLoginResponseData getData() {
		return this.data;
	}
	
}
