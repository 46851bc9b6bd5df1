// Stand-in for the sign-in SDK's login request header (com.ali.user.mobile.rpc.login.model.LoginRequestBase):
// the project's own login module's (com.milavan.cnlogin.base.service.login.LoginRequestBase).
package com.ali.user.mobile.rpc.login.model;

public class LoginRequestBase extends com.milavan.cnlogin.base.service.login.LoginRequestBase {
}
