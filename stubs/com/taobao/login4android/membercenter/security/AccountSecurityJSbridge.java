// Stand-in for the sign-in SDK's account-security JS bridge (closed SDK): the project's own login
// module has this plugin (com.milavan.cnlogin.biz.h5.bridge.AccountSecurityJSbridge), so it hands on.
package com.taobao.login4android.membercenter.security;

public class AccountSecurityJSbridge extends com.milavan.cnlogin.biz.h5.bridge.AccountSecurityJSbridge {
}
