/*
 * Gathers the inputs for creating a customer relation bind as a mutable bean. The call's name,
 * version and flags start from per-instance presets, while the four bind inputs start empty and
 * must be filled through their setters. Getters return whatever was last set, and no value is
 * checked.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.bind;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.milavan.cnmember.customer.relation.bind.create, version 1.0, needing ecode and
 * session by default. It carries the OAuth app id, OAuth code, bind type and scopes, and none of
 * these has a default.
 */
public class MtopMilavanCnmemberCustomerRelationBindCreateRequest implements IMTOPDataObject {

	/**
	* API名称
	*/
	private String API_NAME = "mtop.milavan.cnmember.customer.relation.bind.create";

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
	 * Stays null until setOauthAppId is called.
	 */
	private String oauthAppId = null;

	private String oauthCode = null;

	private String bindType = null;

	/**
	 * Has no initializer, but as a String instance field it still starts null, like the three
	 * explicit nulls above.
	 */
	private String scopes;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public String getBindType() {
		return this.bindType;
	}

	public String getOauthAppId() {
		return this.oauthAppId;
	}

	public String getOauthCode() {
		return this.oauthCode;
	}

	public String getScopes() {
		return this.scopes;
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

	/**
	 * Accepts any string, null included; this class does not check bind type values.
	 */
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setOauthAppId(String oauthAppId) {
		this.oauthAppId = oauthAppId;
	}

	public void setOauthCode(String oauthCode) {
		this.oauthCode = oauthCode;
	}

	public void setScopes(String scopes) {
		this.scopes = scopes;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

}
