/*
 * Plain holder for an error code, an error message and a business success flag.
 */
package com.milavan.cnlogin.biz.scan.model;

public class ScanResponse{
	public int errorCode;
	public String errorMessage;
	public boolean bizSuccess;
}
