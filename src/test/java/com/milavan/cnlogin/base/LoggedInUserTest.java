package com.milavan.cnlogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.service.login.entity.CNUserResponseData;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session that a login stores is what the app reads when it asks who is logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInUserTest {

    @Test
    public void storedSessionNamesTheUserUntilItIsClearedOrExpires() {
        Application app = RuntimeEnvironment.getApplication();
        DataProviderFactory.setDataProvider(new DefaultAppProvider(app, CNEnv.DAILY, CNSite.MILAVAN_B, "test"));
        com.taobao.login4android.session.SessionManager.getInstance(app);
        SessionManager session = SessionManager.getInstance();
        assertFalse(session.checkSessionValid());

        CNUserResponseData data = new CNUserResponseData();
        data.sid = "sid-1";
        data.userId = "2088";
        data.nick = "courier";
        session.injectSession(data, 0);
        assertTrue(session.checkSessionValid());
        assertEquals("2088", Login.getUserId());

        session.clearSessionInfo();
        assertFalse(session.checkSessionValid());
        assertNull(Login.getUserId());
        assertEquals("2088", com.taobao.login4android.session.SessionManager.getInstance(app).getOldUserId());

        data.expires = System.currentTimeMillis() - 1000;
        session.injectSession(data, 0);
        assertFalse(session.checkSessionValid());
    }
}
