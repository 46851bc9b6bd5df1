/*
 * Wraps the ststoken customer reply: data stays null until setData is called, and getData narrows
 * BaseOutDo's return type so callers need no cast.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCbossCnaccountAvatarStstokenCustomerResponse extends BaseOutDo {

	private MtopMilavanCbossCnaccountAvatarStstokenCustomerResponseData data;

	public void setData(MtopMilavanCbossCnaccountAvatarStstokenCustomerResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanCbossCnaccountAvatarStstokenCustomerResponseData getData() {
		return this.data;
	}

}
