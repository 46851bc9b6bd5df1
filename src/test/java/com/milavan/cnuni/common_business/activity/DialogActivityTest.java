package com.milavan.cnuni.common_business.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private static Intent intent(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("dialog_type", type)
                .putExtra("update_url", "http://localhost/es.apk")
                .putExtra("update_version", "7.6.0")
                .putExtra("update_type", "0")
                .putExtra("dialog_content", "新版本修复了已知问题");
    }

    @Test
    public void appUpdateDialogShowsTheVersionAndCancelCloses() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent(DialogActivity.DIALOG_TYPE_APP_UPDATE)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("7.6.0 升级通知", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本修复了已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherDialogTypeClosesAtOnce() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent("other")).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** The downloaded update goes to the installer as a content Uri that it may read. */
    @Test
    public void downloadedUpdateGoesToTheInstallerAsAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationAndDeviceInfoUtils.getInstance().initialize(app);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/es.apk", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{'P', 'K', 3, 4});
            exchange.close();
        });
        server.start();
        try {
            Robolectric.buildActivity(DialogActivity.class, intent(DialogActivity.DIALOG_TYPE_APP_UPDATE)
                    .putExtra("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/es.apk")).setup();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = null;
            for (int i = 0; i < 500 && (install == null || !"android.intent.action.INSTALL_PACKAGE".equals(install.getAction())); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server.stop(0);
        }
    }
}
