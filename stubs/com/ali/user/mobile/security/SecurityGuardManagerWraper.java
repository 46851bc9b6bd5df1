// Stand-in for the sign-in SDK's secure store (com.ali.user.mobile.security.SecurityGuardManagerWraper):
// the project's own login module's (com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper).
package com.ali.user.mobile.security;

import com.ali.user.mobile.rpc.LoginHistory;
import com.alibaba.fastjson.JSON;

public class SecurityGuardManagerWraper {
    public static Object buildWSecurityData() {
        return com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper.buildWSecurityData();
    }

    /** The remembered accounts, as the project's login module keeps them. */
    public static LoginHistory getLoginHistory() {
        Object history = com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper.getLoginHistory();
        LoginHistory result = history == null ? null : JSON.parseObject(JSON.toJSONString(history), LoginHistory.class);
        return result != null ? result : new LoginHistory();
    }
}
