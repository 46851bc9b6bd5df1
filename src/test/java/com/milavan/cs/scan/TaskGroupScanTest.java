package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.delivery.DeliveryScanCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Task-group scan (delivery scan screen, type TaskGroup): only the group's parcels are accepted, with no gateway call, and the
 * scans are kept on the device under the group's key.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskGroupScanTest {
    private static final String GROUP = "[{\"taskCode\":\"T1\",\"trackingNumber\":\"ES1\"},{\"taskCode\":\"T2\",\"trackingNumber\":\"ES2\"}]";

    private TaskGroupScanFragment open() {
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryScanCheckActivity.class)
                .putExtra("DeliveryScanCheckType", "TaskGroup").putExtra("TASK_INFO_LIST", GROUP);
        DeliveryScanCheckActivity activity = Robolectric.buildActivity(DeliveryScanCheckActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (TaskGroupScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<CommonFeatureDo> stored() throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> CommonFeatureRepository.getInstance().getByType("TMP_SCAN_TASK_GROUP_INFO")).get();
    }

    @Test
    public void onlyTheGroupsParcelsAreListedAndKeptForTheGroup() throws Exception {
        TaskGroupScanFragment page = open();
        CheckScanTest.scan(page, "ES2");
        CheckScanTest.await(() -> page.scanParcelInfoList.size() == 1);
        CheckScanTest.scan(page, "ES9");
        assertEquals(1, page.scanParcelInfoList.size());
        assertEquals("ES2", page.scanParcelInfoList.get(0).obtainOrderNumber());
        List<CommonFeatureDo> kept = stored();
        assertEquals(1, kept.size());
        assertEquals("T1_T2", kept.get(0).subFeature);
    }
}
