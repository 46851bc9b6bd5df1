package com.milavan.cnlogin.biz.common.model;

/**
 * Login types as the server names them (the "loginType" of login broadcasts and of the stored
 * last login type).
 */
public class LoginType {
    public enum ServerLoginType {
        PasswordLogin("password"),
        SMSLogin("sms"),
        TokenLogin("tokenLogin"),
        AutoLogin("autoLogin");

        private final String type;

        ServerLoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
