/*
 * Carries the cnmember ststoken request as a mutable bean whose name, version and flags start from
 * per-instance defaults, with no file name set. Every field can be replaced through its setter,
 * and each getter returns whatever was last set.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.milavan.cnmember.avatar.ststoken, version 1.0, needing ecode and session by
 * default. Only API_NAME differs from the cboss customer variant.
 */
public class MtopMilavanCnmemberAvatarStstokenRequest implements IMTOPDataObject {

	/**
	* API名称
	*/
	private String API_NAME = "mtop.milavan.cnmember.avatar.ststoken";

	/**
	* API版本
	*/
	private String VERSION = "1.0";

	/**
	* 是否需要ecode
	*/
	private boolean NEED_ECODE = true;

	/**
	* API是否需要session
	*/
	private boolean NEED_SESSION = true;

	/**
	 * Null by default, unlike the cboss update request in the update package: no file name is
	 * filled in until setFileName is called.
	 */
	private String fileName = null;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

}
