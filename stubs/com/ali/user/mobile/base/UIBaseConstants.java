// Stand-in for the sign-in SDK's page constants (com.ali.user.mobile.base.UIBaseConstants): which login
// page types show as a half page.
package com.ali.user.mobile.base;

public class UIBaseConstants {
    public static boolean isHalfPage(String pageLoginType) {
        return pageLoginType != null && pageLoginType.startsWith("halfPage");
    }
}
