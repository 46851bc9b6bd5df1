package com.milavan.wenger_upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_upgrade.upgrader.ICheckUpgradeCallback;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_upgrade.constants.AppStoreTypeEnum;
import com.milavan.wenger_upgrade.upgrader.DownloadTimingEnum;
import com.milavan.wenger_upgrade.upgrader.ICustomUpgradeProxy;
import com.milavan.wenger_upgrade.upgrader.downloader.MoneDownloadManager;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

import java.io.File;
import java.nio.file.Files;

import java.util.Collections;

import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class UpgraderManagerTest {
    private static final String QUERY_API = "mtop.milavan.terminal.iot.xone.ota.queryotaflow";

    private final Object[] outcome = new Object[2];

    private void check() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WBasic.init(app);
        UpgraderManager.getInstance().init(app);
        UpgraderManager.getInstance().initCheck();
        UpgraderManager.getInstance().startCheck(true, new ICheckUpgradeCallback() {
            @Override
            public void onCheckUpgradeSuccess(boolean needUpgrade, NewUpgradePackageResult result) {
                outcome[0] = needUpgrade;
            }

            @Override
            public void onCheckUpgradeFailed(String errMsg, String errCode) {
                outcome[1] = errCode;
            }
        });
        for (int i = 0; i < 100 && outcome[0] == null && outcome[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A platform answer for the same version as installed: no upgrade, and the user is told so. */
    @Test
    public void sameVersionOnThePlatformIsUpToDate() throws Exception {
        com.milavan.wenger_base.network.GatewayAnswers.answer(QUERY_API,
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"needUpgrade\":true,\"appVersion\":\"7.5.3\","
                        + "\"planId\":7,\"packageUrl\":\"https://cdn.example/es.apk\"}}}");
        check();
        assertEquals(Boolean.FALSE, outcome[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mone_upgrade_up_to_date),
                ShadowToast.getTextOfLatestToast());
    }

    /** A gateway failure reaches the caller with its code, and the next check may start. */
    @Test
    public void gatewayFailureIsReportedWithItsCode() throws Exception {
        com.milavan.wenger_base.network.GatewayAnswers.forget(QUERY_API);
        check();
        assertTrue(outcome[1] != null && !((String) outcome[1]).isEmpty());
        outcome[1] = null;
        check();
        assertFalse("UPDATING".equals(outcome[1]));
    }

    /** A newer version on the platform is offered in the upgrade dialog while the host screen is in front. */
    @Test
    public void newerVersionIsOfferedInTheUpgradeDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LifeCricleHelper.init(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, FragmentActivity.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        shadowOf(am).setProcesses(Collections.singletonList(process));
        UpgraderManager.getInstance().setShowUpgradeDialog(host, true);
        com.milavan.wenger_base.network.GatewayAnswers.answer(QUERY_API,
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"needUpgrade\":true,\"appVersion\":\"9.9.9\","
                        + "\"planId\":8,\"packageUrl\":\"https://cdn.example/es.apk\"}}}");
        check();
        assertEquals(Boolean.TRUE, outcome[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(app.getString(R.string.mone_upgrade_title),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    /** After-inform timing: once the user confirms, the downloaded package goes on to verification. */
    @Test
    public void confirmedAfterInformDownloadIsVerified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LifeCricleHelper.init(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, FragmentActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        final ApkVerifyResult[] verified = new ApkVerifyResult[1];
        UpgraderManager.getInstance().setCustomUpgradeProxy(new ICustomUpgradeProxy() {
            @Override
            public AppStoreTypeEnum getStoreType(AppStoreTypeEnum type) {
                return AppStoreTypeEnum.SELF;
            }

            @Override
            public boolean handleApkVerifyFailed(ApkVerifyResult r, NewUpgradePackageResult p, boolean silent) {
                verified[0] = r;
                return true;
            }
        });
        UpgraderManager.getInstance().setDownloadTiming(DownloadTimingEnum.BACKGROUND_DOWNLOAD_AFTER_INFORM);
        UpgraderManager.getInstance().setShowUpgradeDialog(host, true);
        WBasic.init(app);
        File apk = MoneDownloadManager.getInstance().getDownloadPath("0cc175b9c0f1b6a831c399e269772661");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "a".getBytes("UTF-8"));
        com.milavan.wenger_base.network.GatewayAnswers.answer(QUERY_API,
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"needUpgrade\":true,\"appVersion\":\"9.9.9\","
                        + "\"planId\":9,\"packageUrl\":\"https://cdn.example/es.apk\","
                        + "\"packageMd5\":\"0cc175b9c0f1b6a831c399e269772661\"}}}");
        try {
            check();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            for (int i = 0; i < 100 && verified[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(ApkVerifyResult.PACKAGE_INFO_ERROR, verified[0]);
        } finally {
            UpgraderManager.getInstance().setDownloadTiming(DownloadTimingEnum.DEFAULT);
            UpgraderManager.getInstance().setCustomUpgradeProxy(new ICustomUpgradeProxy() {
            });
        }
    }
}
