package com.milavan.android.updatemanager.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.milavan.android.updatemanager.UpdateActionType;
import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.android.updatemanager.UpdateService;
import com.milavan.android.updatemanager.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.UpdatePreferences;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiversTest {

    /** A finished download the update module started goes to UpdateService to be installed; others are ignored. */
    @Test
    public void trackedDownloadIsHandedToTheUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = UpdatePreferences.getInstance(app).getPreferences();
        prefs.edit().putString("download5", "https://cdn.example/es.apk").commit();

        new DownloadCompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9L));
        assertNull(shadowOf(app).getNextStartedService());

        new DownloadCompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(UpdateActionType.ACTION_DOWNLOAD_COMLETE.toString(), service.getAction());
        assertFalse(prefs.contains("download5"));
    }

    /** Replacing the tracked package reports success and opens the app again. */
    @Test
    public void replacedTrackedPackageReportsSuccessAndRelaunches() {
        Application app = RuntimeEnvironment.getApplication();
        UpdatePreferences.getInstance(app).getPreferences().edit()
                .putString("extra_package_name", app.getPackageName()).commit();
        final String[] result = new String[1];
        UpdateManager.getInstance().resultCallback = (status, code, message) -> result[0] = status + ":" + message;

        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED,
                Uri.parse("package:" + app.getPackageName())));

        assertEquals("true:INSTALL_SUCCEEDED", result[0]);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    /** A tracked package without a launcher screen still reports success, and nothing is started. */
    @Test
    public void replacedPackageWithoutLauncherReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.parcelhelper";
        shadowOf(app.getPackageManager()).installPackage(info);
        UpdatePreferences.getInstance(app).getPreferences().edit()
                .putString("extra_package_name", info.packageName).commit();
        final String[] result = new String[1];
        UpdateManager.getInstance().resultCallback = (status, code, message) -> result[0] = status + ":" + message;

        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED,
                Uri.parse("package:" + info.packageName)));

        assertEquals("true:INSTALL_SUCCEEDED", result[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The downloaded package goes to the installer only when its MD5 is the one it was downloaded under. */
    @Test
    public void packageIsInstalledOnlyWithTheExpectedChecksum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("es-update", ".apk");
        Files.write(apk.toPath(), "package bytes".getBytes(StandardCharsets.UTF_8));
        final String[] result = new String[1];
        UpdateManager.getInstance().resultCallback = (status, code, message) -> result[0] = status + ":" + message;
        UpdatePreferences.getInstance(app).getPreferences().edit()
                .putLong("update_preference_download_id", 7L).putString("md57", "0123456789abcdef0123456789abcdef").commit();
        Intent complete = new Intent(app, UpdateService.class).setAction(UpdateActionType.ACTION_DOWNLOAD_COMLETE.toString())
                .putExtra("extra_install_file_path", apk.getAbsolutePath());

        Robolectric.buildService(UpdateService.class, complete).create().startCommand(0, 1);
        assertEquals("false:MD5_MISMATCH", result[0]);
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        Files.write(apk.toPath(), "package bytes".getBytes(StandardCharsets.UTF_8));
        UpdatePreferences.getInstance(app).getPreferences().edit()
                .putString("md57", UpdateUtils.fileMd5(apk.getAbsolutePath())).commit();
        Robolectric.buildService(UpdateService.class, complete).create().startCommand(0, 2);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
