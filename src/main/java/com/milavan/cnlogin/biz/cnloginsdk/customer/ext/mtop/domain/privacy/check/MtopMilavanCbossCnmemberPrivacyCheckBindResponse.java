/*
 * Response wrapper for the privacy check bind API, keeping its payload in data on top of
 * BaseOutDo.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.check;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCbossCnmemberPrivacyCheckBindResponse extends BaseOutDo {


	/**
	 * Null until setData assigns it.
	 */
	private MtopMilavanCbossCnmemberPrivacyCheckBindResponseData data;
	
	public void setData(MtopMilavanCbossCnmemberPrivacyCheckBindResponseData data){
		this.data = data;
	}


	public MtopMilavanCbossCnmemberPrivacyCheckBindResponseData getData() {
		return this.data;
	}
	

}
