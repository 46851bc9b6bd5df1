package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.widget.dialog.DialogView;
import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.db.DBManager;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cs.global.es.db.DataMigration;
import com.milavan.cs.global.es.home.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A courier signs in: the member server names its employee and company, so the home asks for no company. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class CourierCompanyTest {

    @Test
    public void signedInCourierIsAnEmployeeOfItsCompany() {
        signIn();

        IUser user = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
        // the stand-in's account is the one employee of its own company
        assertEquals(user.getAccountId(), user.getEmployeeId());
        assertEquals(user.getEmployeeId(), OfflineTaskManager.getInstance().getUserId());

        Robolectric.buildActivity(NewHomeActivity.class).setup();
        // the company comes with the full info, which the member server answers on the gateway's thread
        for (int i = 0; i < 10 && user.getEnterpriseName().isEmpty(); i++) {
            EsStartFlowTest.idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the home asks to choose a company", dialog instanceof DialogView && dialog.isShowing());
        }
        assertEquals("courier01", user.getEnterpriseName());
        assertEquals(user.getAccountId(), user.getDepartmentId());
    }

    /** A migration of the old app's database that fails part way leaves no task behind, so the next one inserts none twice. */
    @Test
    public void failedMigrationOfTheOldDatabaseInsertsNoTaskTwice() throws Exception {
        signIn();
        Field instance = DataMigration.class.getDeclaredField("INSTANCE"); // this test's app, as in a new process
        instance.setAccessible(true);
        instance.set(null, null);
        // the old app left a delivery photo to upload whose report feature is not JSON, so its confirm cannot be built
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("lds_database", 0, null);
        old.execSQL("CREATE TABLE task (task_code TEXT, tracking_number TEXT, is_status_syn TEXT, is_pod_syn TEXT,"
                + " pod_local_path TEXT, courier_emp_id TEXT, delivery_time INTEGER, feature_for_report TEXT,"
                + " task_sub_type TEXT, status TEXT, pod_remote_path TEXT)");
        old.execSQL("CREATE TABLE task_record (upload_image TEXT, report_status TEXT)");
        old.execSQL("CREATE TABLE common_feature (subFeature TEXT, modifyTime INTEGER, value TEXT)");
        old.execSQL("INSERT INTO task VALUES ('T1', 'N1', '1', '0', '/sdcard/pod/a.jpg', 'E1', 1, 'x', null, 'done', null)");
        old.close();

        int[] tasks = new int[2];
        for (int run = 0; run < 2; run++) {
            CountDownLatch done = new CountDownLatch(1);
            DataMigration.getInstance(RuntimeEnvironment.getApplication()).doConvert(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            tasks[run] = DBManager.getInstance().getTaskDao().getTasks("E1").size();
        }
        assertEquals(tasks[0], tasks[1]);
    }

    /** Signs in as courier01 on the login screen and waits for the offline start. */
    private static void signIn() {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        EsStartFlowTest.idle();
        ((EditText) login.findViewById(R.id.accountEdit)).setText("courier01");
        ((EditText) login.findViewById(R.id.pwdEdit)).setText("secret01");
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // the sign-in and then the offline start (after the data migration) run off the main thread
        for (int i = 0; i < 10 && OfflineTaskManager.getInstance().getUserId() == null; i++) {
            EsStartFlowTest.idle();
        }
    }
}
