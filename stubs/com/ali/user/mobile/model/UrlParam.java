// Stand-in for the sign-in SDK's web page request (com.ali.user.mobile.model.UrlParam): the project's own
// login module's (com.milavan.cnlogin.base.service.login.UrlParam).
package com.ali.user.mobile.model;

public class UrlParam extends com.milavan.cnlogin.base.service.login.UrlParam {
}
