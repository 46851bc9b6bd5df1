package com.milavan.cnuni.common_business.request;

import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import mtopsdk.mtop.intf.MtopSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MtopHeaderUtilsTest {

    private static Map<String, String> headers() {
        return MtopSetting.getMtopConfigByID("AE-BR").mtopGlobalHeaders;
    }

    private static void signIn(String sid, Long accountId, Long employeeId) {
        SessionInfo session = new SessionInfo();
        session.setSessionId(sid);
        session.setCnAccountId(accountId);
        session.setEmployeeId(employeeId);
        LoginInfoContainer.getInstance().saveSessionInfo(session);
    }

    @Before
    public void setUp() {
        // The app's login data is the V7 SDK's (cnlogin/biz).
        LoginSdkVersionCheck.setIsV2_x(false);
        CNUniLoginInfoAdapter.instance = null;
    }

    @After
    public void tearDown() {
        LoginInfoContainer.getInstance().clearLoginInfo();
        MtopHeaderUtils.clearMtopHeader();
    }

    /** The gateway headers carry the signed-in session, and clearing removes them all. */
    @Test
    public void headersCarryTheSessionUntilCleared() {
        signIn("sid-7f3a", 1001L, 2002L);

        MtopHeaderUtils.setHeader();
        assertEquals("2", headers().get("loginType"));
        assertEquals("sid-7f3a", headers().get("milaVanSessionId"));
        assertEquals("1001", headers().get("milaVanAccountId"));
        assertEquals("2002", headers().get("milaVanEmployeeId"));

        MtopHeaderUtils.clearMtopHeader();
        assertFalse(headers().containsKey("milaVanSessionId"));
        assertFalse(headers().containsKey("milaVanAccountId"));
        assertFalse(headers().containsKey("loginType"));
    }

    /** Without an employee (id 0) the employee header stays out; the session still goes. */
    @Test
    public void accountWithoutEmployeeSendsNoEmployeeHeader() {
        signIn("sid-0b21", 1001L, 0L);

        MtopHeaderUtils.setHeader();
        assertEquals("sid-0b21", headers().get("milaVanSessionId"));
        assertNull(headers().get("milaVanEmployeeId"));
    }
}
