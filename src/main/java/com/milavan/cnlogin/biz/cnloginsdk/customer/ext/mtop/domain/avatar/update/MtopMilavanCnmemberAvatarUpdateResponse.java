/*
 * Typed reply for the cnmember avatar update; getData overrides BaseOutDo's version to return the
 * stored payload, or null before setData.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberAvatarUpdateResponse extends BaseOutDo {

	private MtopMilavanCnmemberAvatarUpdateResponseData data;

	public void setData(MtopMilavanCnmemberAvatarUpdateResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanCnmemberAvatarUpdateResponseData getData() {
		return this.data;
	}

}
