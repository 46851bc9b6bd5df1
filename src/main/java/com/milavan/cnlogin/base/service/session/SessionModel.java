/*
 * A CNUserResponseData with a site and a display login id that also acts as a Comparator ordering
 * sessions by loginTime, newest first.
 */
package com.milavan.cnlogin.base.service.session;

import com.milavan.cnlogin.base.service.login.entity.CNUserResponseData;

import java.util.Comparator;

public class SessionModel extends CNUserResponseData implements Comparator {
    public int site;
    public String showLoginId;

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be SessionModel instances, or these casts throw ClassCastException.
        SessionModel s1 = (SessionModel) o1;
        SessionModel s2 = (SessionModel) o2;
        // A larger loginTime sorts first: 200 versus 100 returns -1, placing 200 ahead.
        if (s1.loginTime > s2.loginTime) {
            return -1;
        } else if (s1.loginTime == s2.loginTime) {
            return 0;
        } else {
            return 1;
        }
    }
}
