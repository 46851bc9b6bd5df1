package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.check.CheckScanActivity;
import com.milavan.cs.sp.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Check scan (check screen): in a check (TaskVerify) the parcels of the tasks handed in are checked off one by one or by their
 * big bag, codes not among them are refused, and the report gets the missing ones; in a collection (TaskCollection) parcels the
 * gateway knows are taken too, and confirming hands them all over and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckScanTest {

    private static TaskDo task(String code, String trackingNumber, String bigBag) {
        TaskDo task = new TaskDo();
        task.setTaskCode(code);
        task.setTrackingNumber(trackingNumber);
        task.bigBagCode = bigBag;
        return task;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void scan(ScanFragment page, String code) throws InterruptedException {
        page.activityScanBinding.searchEdit.setText(code);
        page.activityScanBinding.confirmButton.performClick();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckScanActivity open(String type, ArrayList<TaskDo> all) {
        // the station app's start (cs.LdsApp) opens its database and settings
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtils.getInstance().initSp(RuntimeEnvironment.getApplication());
        MtopRequestService.initContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckScanActivity.class)
                .putExtra("CheckScanType", type).putExtra("CHECK_ALL_LIST", all);
        CheckScanActivity activity = Robolectric.buildActivity(CheckScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BatchScanFragment page(CheckScanActivity activity) {
        return (BatchScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void answer(String api, String data) {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", api,
                "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
    }

    @Test
    public void collectionTakesTheStationsParcelsAndOnesTheGatewayKnowsThenConfirmsThemAll() throws Exception {
        ArrayList<TaskDo> all = new ArrayList<>();
        all.add(task("T1", "ES1", null));
        TaskDo group = task("T2", "ES2", null);
        group.taskSubType = "FORWARD_PICKUP_GROUP";
        all.add(group);
        answer("mtop.milavan.export.lts.standard.preCheckParcelOperate",
                "{\"success\":true,\"data\":{\"taskList\":[{\"taskCode\":\"T7\",\"trackingNumber\":\"ES7\",\"courierEmpId\":7}]}}");
        answer("mtop.milavan.export.lts.standard.batchDoParcelOperation", "{\"success\":true,\"data\":{\"taskDTOList\":[]}}");
        CheckScanActivity activity = open("TaskCollection", all);
        BatchScanFragment page = page(activity);
        // the pick-up group's parcel needs no scan and is not taken
        assertEquals("1", page.activityScanBinding.totalValue.getText().toString());
        scan(page, "ES2");
        scan(page, "ES1");
        await(() -> page.scanParcelInfoList.size() == 1);
        scan(page, "ES7");
        await(() -> page.scanParcelInfoList.size() == 2);
        assertEquals("ES7", page.scanParcelInfoList.get(0).obtainOrderNumber());

        page.activityScanBinding.optionButton.performClick();
        await(() -> page.scanParcelInfoList.isEmpty());
        assertEquals(0, page.scanParcelInfoList.size());
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tasksAreCheckedOffByParcelOrBigBagAndTheReportGetsTheMissingOnes() throws Exception {
        ArrayList<TaskDo> all = new ArrayList<>();
        all.add(task("T1", "ES1", null));
        all.add(task("T2", "ES2", "BAG9"));
        all.add(task("T3", "ES3", "BAG9"));
        all.add(task("T4", "ES4", null));
        CheckScanActivity activity = open("TaskVerify", all);
        BatchScanFragment page = page(activity);
        assertEquals("4", page.activityScanBinding.totalValue.getText().toString());

        scan(page, "ES1");
        await(() -> page.scanParcelInfoList.size() == 1);
        scan(page, "BAG9");
        await(() -> page.scanParcelInfoList.size() == 3);
        scan(page, "ES9");
        assertEquals(3, page.scanParcelInfoList.size());

        page.activityScanBinding.optionButton.performClick();
        Intent report = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("InspectionReport", report.getAction());
        List<TaskDo> missing = (List<TaskDo>) report.getSerializableExtra("CHECK_MISSING_LIST");
        assertEquals(1, missing.size());
        assertEquals("ES4", missing.get(0).getTrackingNumber());
        assertEquals(3, ((List<?>) report.getSerializableExtra("CHECK_SCAN_LIST")).size());
    }
}
