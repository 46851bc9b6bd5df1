// Stand-in for the sign-in SDK's account kinds (com.ali.user.mobile.login.AccountType).
package com.ali.user.mobile.login;

public enum AccountType {
    TAOBAO_ACCOUNT,
    ALIPAY_ACCOUNT
}
