/*
 * Typed reply for the cnmember ststoken call; data is null until setData runs, and the overridden
 * getData returns it with its exact type.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberAvatarStstokenResponse extends BaseOutDo {

	private MtopMilavanCnmemberAvatarStstokenResponseData data;

	public void setData(MtopMilavanCnmemberAvatarStstokenResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanCnmemberAvatarStstokenResponseData getData() {
		return this.data;
	}

}
