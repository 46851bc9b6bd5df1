/*
 * Fields parsed from a page's navigation or preload request.
 */
package com.milavan.cnuni.service.jsbridge.navigation;

/**
 * 路由跳转的H5 invoke request
 *
 */
public class CnNavigationRequest {

    public String url;

    public String param;

    public Boolean needResult;

    public int requestCode;


}
