package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.pickup.BrTransferScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopSetting;

/** Transfer scan: parcels the gateway knows are listed and kept (one taken off the list is dropped); "transfer complete" hands them over and clears the list. */
@RunWith(RobolectricTestRunner.class)
public class TransferScanTest {

    private static void answer(String api, String data) {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", api,
                "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int stored() throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> CommonFeatureRepository.getInstance().getByType("TMP_CHECK_TRANSFER_PARCEL_INFO").size()).get();
    }

    private static void scan(BrTransferScanFragment page) throws InterruptedException {
        page.activityScanBinding.searchEdit.setText("ES900");
        page.activityScanBinding.confirmButton.performClick();
        await(() -> page.scanParcelInfoList.size() == 1);
    }

    @Test
    public void scannedParcelsAreTransferredTogether() throws Exception {
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        MtopRequestService.initContext(RuntimeEnvironment.getApplication());
        answer("mtop.milavan.export.lts.standard.preCheckParcelOperate",
                "{\"success\":true,\"data\":{\"taskDTO\":{\"taskCode\":\"T900\",\"trackingNumber\":\"ES900\",\"courierEmpId\":7}}}");
        answer("mtop.milavan.export.lts.standard.batchDoParcelOperation", "{\"success\":true,\"data\":{}}");
        AtomicBoolean completed = new AtomicBoolean();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.set(true);
            }
        }, new IntentFilter("TRANSFER_COMPLETED"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrTransferScanFragment page = new BrTransferScanFragment();
        // the scanner-gun page: the list of scans with a delete button on each
        Bundle args = new Bundle();
        args.putInt(ScanFragment.BUNDLE_KEY_PAGE_TYPE, ScanFragment.PAGE_TYPE_BARCODE);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        scan(page);
        assertEquals("ES900", page.scanParcelInfoList.get(0).obtainOrderNumber());
        assertEquals(1, stored());
        // a parcel taken off the list is taken off the device too
        RecyclerView list = page.activityScanBinding.recyclerView;
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.delete_parcel).performClick();
        await(() -> page.scanParcelInfoList.isEmpty());
        assertEquals(0, stored());

        scan(page);

        page.activityScanBinding.optionButton.performClick();
        await(() -> completed.get() && page.scanParcelInfoList.isEmpty());
        assertTrue(completed.get());
        assertEquals(0, page.scanParcelInfoList.size());
        assertEquals(0, stored());
    }
}
