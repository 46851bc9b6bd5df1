// Stand-in for the sign-in SDK's login request (com.ali.user.mobile.model.LoginParam): the project's
// own login module's LoginParam (com.milavan.cnlogin.base.service.login.LoginParam), field for field.
package com.ali.user.mobile.model;

public class LoginParam extends com.milavan.cnlogin.base.service.login.LoginParam {
}
