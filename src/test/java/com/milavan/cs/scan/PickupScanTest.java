package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.delivery.DeliveryScanCheckActivity;
import com.milavan.cs.pickup.EsPickupScanFragment;
import com.milavan.cs.view.ParcelListDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Pick-up scan (delivery scan screen, type TaskPickup): a code the gateway accepts is listed, counted and kept on the device until
 * submitted (a screen opened again offers it back); one it refuses is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupScanTest {
    private static final String API = "mtop.milavan.export.lts.standard.doParcelOperation";

    private EsPickupScanFragment open() {
        // the station app's start (cs.LdsApp) opens its database and the request service's threads
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        MtopRequestService.initContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryScanCheckActivity.class)
                .putExtra("DeliveryScanCheckType", "TaskPickup").putExtra("TASK_ID", "T1");
        DeliveryScanCheckActivity activity = Robolectric.buildActivity(DeliveryScanCheckActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (EsPickupScanFragment) fragment;
    }

    private void answer(String ret, String data) {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", API,
                "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":" + data + "}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String count(ScanFragment page) {
        return page.activityScanBinding.firstLineValue.getText().toString();
    }

    private static int listed(ScanFragment page) {
        return page.activityScanBinding.recyclerViewCamera.getAdapter().getItemCount();
    }

    /** The scans kept on the device (read off the main thread, as the app does). */
    private static List<CommonFeatureDo> stored() throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> CommonFeatureRepository.getInstance().getByType("TMP_SCAN_PICKUP_PARCEL_INFO")).get();
    }

    private static void type(ScanFragment page, String code) {
        page.activityScanBinding.searchEdit.setText(code);
        page.activityScanBinding.confirmButton.performClick();
    }

    @Test
    public void anAcceptedCodeIsListedCountedAndStored() throws Exception {
        answer("SUCCESS::ok", "{\"success\":true}");
        EsPickupScanFragment page = open();
        type(page, " ES0001 ");
        await(() -> "1".equals(count(page)));
        assertEquals(1, listed(page));
        assertEquals(1, stored().stream().filter(row -> "ES0001".equals(row.feature)).count());
        // the same code again is not listed twice
        type(page, "ES0001");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", count(page));
        assertEquals(1, listed(page));

        // the screen opened again offers the scans not submitted; confirmed, they are listed again
        EsPickupScanFragment again = open();
        await(() -> ShadowDialog.getLatestDialog() instanceof ParcelListDialogView);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonConfirm).performClick();
        await(() -> "1".equals(count(again)));
        assertEquals(1, listed(again));
    }

    @Test
    public void aParcelCodeSeenByTheCameraIsListed() throws Exception {
        answer("SUCCESS::ok", "{\"success\":true}");
        CnUniCaptureFragment2Test.backCameraAllowed();
        EsPickupScanFragment page = open();
        Camera camera = CnUniCaptureFragment2Test.previewing(page.captureFragment);
        shadowOf(camera).invokePreviewCallback(CnUniCaptureFragment2Test.frameShowing(camera, "ES0777", false));
        await(() -> listed(page) == 1);
        assertEquals("ES0777", page.scanParcelInfoList.get(0).obtainOrderNumber());
    }

    @Test
    public void aCodeTheGatewayRefusesIsNeitherListedNorStored() throws Exception {
        answer("FAIL_BIZ_PARCEL_NOT_FOUND::unknown parcel", "{}");
        EsPickupScanFragment page = open();
        type(page, "ES0404");
        await(() -> page.singleParcelProcessFinished.get());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listed(page));
        assertFalse(stored().stream().anyMatch(row -> "ES0404".equals(row.feature)));
    }
}
