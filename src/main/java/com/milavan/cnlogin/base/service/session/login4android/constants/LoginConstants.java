package com.milavan.cnlogin.base.service.session.login4android.constants;

public class LoginConstants {
    /** Why a session ended; the type goes out with the logout broadcast ("logoutType"). */
    public enum LogoutType {
        NORMAL_LOGOUT("normal"),
        CHANGE_ACCOUNT("changeAccount"),
        SESSION_INVALID("sessionInvalid");

        private final String type;

        LogoutType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
