/*
 * Plain holder for a scan outcome's two title texts, error code, confirmation text and two URLs.
 */
package com.milavan.cnlogin.biz.scan.model;

public class CommonScanResult{
    public String titleMsg;
	public String subTitleMsg;
	/**
	 * 登录错误码
	 */
	public String code;
	public String confirmMsg;
	public String h5Url;
	public String logoUrl;

}
