package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Test009 implements IMTOPDataObject {

	/**
	 * Holds a login request as a plain string; null until setLoginRequest is called.
	 */
	private String loginRequest = null;
	public Test009(){
	}
	/**
	 * @return the loginRequest
	 */
	public String getLoginRequest() {
		return loginRequest;
	}
	/**
	 * @param loginRequest the loginRequest to set
	 */
	public void setLoginRequest(String loginRequest) {
		this.loginRequest = loginRequest;
	}

}
