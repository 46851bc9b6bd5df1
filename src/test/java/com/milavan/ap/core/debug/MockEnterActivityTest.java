package com.milavan.ap.core.debug;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.R;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.core.upgrade.BaseExtUpgradeService;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.ap.runtime.enums.H5EnvEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mtopsdk.mtop.global.SwitchConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Debug entry screen: switching the environment saves it for the next start and restarts the app once. */
@RunWith(RobolectricTestRunner.class)
public class MockEnterActivityTest {

    /** The screen as an app's own debug entry (it only names the platform's). */
    public static class Screen extends MockEnterActivity {
    }

    @Test
    public void switchingToTestSavesBothEnvironmentsAndRestartsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        RouteTables.register(app);
        ARouter.init(app);
        CacheManager.getInstance().init(app);
        MockEnterActivity screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.findViewById(R.id.test_environment_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ICache cache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
        assertEquals(AppEnvEnum.TEST.getValue(), cache.get("DEBUG_STORAGE", "KEY_EVN", ""));
        assertEquals(H5EnvEnum.PRE.getValue(), cache.get("DEBUG_STORAGE", "KEY_H5_EVN", ""));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private MockEnterActivity openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        RouteTables.register(app);
        ARouter.init(app);
        CacheManager.getInstance().init(app);
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void spdyButtonsTurnSpdyOffAndOn() {
        MockEnterActivity screen = openScreen();

        screen.findViewById(R.id.disable_spdy_button).performClick();
        assertFalse(SwitchConfig.getInstance().isGlobalSpdySwitchOpen());
        assertFalse(SwitchConfig.getInstance().isGlobalSpdySslSwitchOpen());

        screen.findViewById(R.id.enable_spdy_button).performClick();
        assertTrue(SwitchConfig.getInstance().isGlobalSpdySwitchOpen());
        assertTrue(SwitchConfig.getInstance().isGlobalSpdySslSwitchOpen());
    }

    @Test
    public void savingAnEmptyH5CheckIntervalKeepsTheScreen() {
        MockEnterActivity screen = openScreen();
        long interval = BaseExtUpgradeService.getExtUpdateCheckIntervalTime();

        ((EditText) screen.findViewById(R.id.et_h5_upgrade_apk_check_interval_time)).setText("");
        screen.findViewById(R.id.btn_h5_upgrade_apk_check_interval_time).performClick();
        assertEquals(interval, BaseExtUpgradeService.getExtUpdateCheckIntervalTime());
    }

    @Test
    public void ossTokenButtonMarksTheCredentialExpired() {
        MockEnterActivity screen = openScreen();

        screen.findViewById(R.id.btn_oss_token).performClick();
        ICache cache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
        assertTrue(cache.get("ALIYUN_OSS_NAME_SPACE", "ALIYUN_CREDENTIAL_EXPIRATION", Long.MAX_VALUE) < System.currentTimeMillis());
    }
}
