// Stand-in for the sign-in SDK's login answer data (com.ali.user.mobile.rpc.login.model.LoginReturnData):
// the project's own login module's (com.milavan.cnlogin.base.service.login.entity.LoginReturnData).
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData extends com.milavan.cnlogin.base.service.login.entity.LoginReturnData {
}
