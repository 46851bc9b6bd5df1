/*
 * Typed reply for the bind create call; setData stores the payload, and getData overrides
 * BaseOutDo to return it as this exact type, or null.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.bind;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberCustomerRelationBindCreateResponse extends BaseOutDo {

	private MtopMilavanCnmemberCustomerRelationBindCreateResponseData data;

	public void setData(MtopMilavanCnmemberCustomerRelationBindCreateResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanCnmemberCustomerRelationBindCreateResponseData getData() {
		return this.data;
	}

}
