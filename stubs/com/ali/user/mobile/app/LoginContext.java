// Stand-in for the sign-in SDK's login page state (com.ali.user.mobile.app.LoginContext): where the
// login came from and which page kind shows it.
package com.ali.user.mobile.app;

public class LoginContext {
    public static String mFrom;
    public static String loginUIType;
}
