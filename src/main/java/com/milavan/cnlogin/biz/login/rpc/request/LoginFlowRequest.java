package com.milavan.cnlogin.biz.login.rpc.request;

import com.milavan.cnlogin.base.service.login.LoginRequestBase;

/**
 * 仅在用户登录流程中使用到的基本需要
 *
 */
public class LoginFlowRequest extends LoginRequestBase {

    //登录identification
    public String loginId;

    //是否已经打开移动数据网络
    public boolean mobileNetworkOn;

    //滑块验证后返回的sid
    public String slideCheckcodeSid;

    //滑块验证后返回的token
    public String slideCheckcodeToken;

    //滑块验证后返回的sig
    public String slideCheckcodeSig;

}
