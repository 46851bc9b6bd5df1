package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.delivery.DeliveryScanCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Delivery check (delivery scan screen): the parcel scanned must be the task's own (any case) before the delivery page opens;
 * in task-list search the code scanned goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScanCheckTest {

    private DeliveryScanCheckActivity open(String type, TaskDo task) {
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryScanCheckActivity.class)
                .putExtra("DeliveryScanCheckType", type).putExtra("TASK_ID", "T7")
                .putExtra("nextPageParams", "{\"url\":\"https://h5.example/pod\"}");
        if (task != null) {
            intent.putExtra("TASKDO", task);
        }
        DeliveryScanCheckActivity activity = Robolectric.buildActivity(DeliveryScanCheckActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void scan(DeliveryScanCheckActivity activity, String code) {
        ScanFragment page = (ScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.activityScanBinding.searchEdit.setText(code);
        page.activityScanBinding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheTasksOwnParcelOpensTheDeliveryPage() {
        TaskDo task = new TaskDo();
        task.setTaskCode("T7");
        task.setTrackingNumber("ES77");
        DeliveryScanCheckActivity activity = open("TaskVerify", task);
        scan(activity, "ES78");
        assertFalse(activity.isFinishing());
        scan(activity, " es77 ");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taskListSearchHandsTheCodeBack() {
        DeliveryScanCheckActivity activity = open("TaskListSearch", null);
        scan(activity, "ES55");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ES55", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
