/*
 * Response wrapper for the employee account list API, carrying its payload in data on top of
 * BaseOutDo.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.list_employee;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *  获取员工账号列表
 *
 */
public class MtopMilavanCnmemberListEmployeesResponse extends BaseOutDo {


	/**
	 * Null until setData assigns it.
	 */
	private MtopMilavanCnmemberListEmployeesResponseData data;
	
	public void setData(MtopMilavanCnmemberListEmployeesResponseData data){
		this.data = data;
	}


	public MtopMilavanCnmemberListEmployeesResponseData getData() {
		return this.data;
	}
	
}
