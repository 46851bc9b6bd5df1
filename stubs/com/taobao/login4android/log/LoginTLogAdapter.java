// Stand-in for the sign-in SDK's logger (com.taobao.login4android.log.LoginTLogAdapter): the SDK's
// TLogAdapter.
package com.taobao.login4android.log;

import com.ali.user.mobile.log.TLogAdapter;

public class LoginTLogAdapter {
    public static void e(String tag, String message) {
        TLogAdapter.e(tag, message);
    }
}
