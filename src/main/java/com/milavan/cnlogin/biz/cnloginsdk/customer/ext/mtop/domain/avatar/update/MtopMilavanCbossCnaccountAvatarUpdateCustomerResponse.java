/*
 * Typed reply for the cboss customer avatar update; setData stores the payload, and the covariant
 * getData override returns it, or null before any set.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse extends BaseOutDo {

	private MtopMilavanCbossCnaccountAvatarUpdateCustomerResponseData data;

	public void setData(MtopMilavanCbossCnaccountAvatarUpdateCustomerResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanCbossCnaccountAvatarUpdateCustomerResponseData getData() {
		return this.data;
	}

}
