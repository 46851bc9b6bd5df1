/*
 * Builds the cboss customer avatar update request as a mutable bean. Unlike the other requests
 * here, both the ecode and session flags start false and fileName starts as a fixed name, so an
 * instance whose setters are never called leaves both flags off.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 其中 fileName 为上传照片的文件名
 */
public class MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest implements IMTOPDataObject {

	/**
	* API名称
	*/
	private String API_NAME = "mtop.milavan.cboss.cnaccount.avatar.update.customer";

	/**
	* API版本
	*/
	private String VERSION = "1.0";

	/**
	* 是否需要ecode
	*/
	private boolean NEED_ECODE = false;

	/**
	* API是否需要session
	*/
	private boolean NEED_SESSION = false;

	/**
	 * Non-null default: if setFileName is never called, getFileName returns this fixed name rather
	 * than null.
	 */
	private String fileName =
			"hdImg_8ffdc4187766314795453cf09895526e1636536389954.jpg";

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
