package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.pickup.EsNewPickupScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopSetting;

/** Exchange-point pick-up (the home's pick-up tab): each code the gateway takes in is listed; confirm empties the list. */
@RunWith(RobolectricTestRunner.class)
public class ExchangePointPickupTest {
    private static final String API = "mtop.milavan.cnexport.local.lds.operate";

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void codesTakenInAreListedUntilConfirmed() throws Exception {
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        MtopRequestService.initContext(RuntimeEnvironment.getApplication());
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", API,
                "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EsNewPickupScanFragment page = new EsNewPickupScanFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        for (String code : new String[] {"EX1", "EX2"}) {
            page.activityScanBinding.searchEdit.setText(code);
            page.activityScanBinding.confirmButton.performClick();
            await(() -> page.singleParcelProcessFinished.get());
        }
        await(() -> page.scanParcelInfoList.size() == 2);
        assertEquals("2", page.activityScanBinding.firstLineValue.getText().toString());

        page.activityScanBinding.optionButton.performClick();
        await(() -> page.scanParcelInfoList.isEmpty());
        assertEquals(0, page.scanParcelInfoList.size());
        assertEquals("0", page.activityScanBinding.firstLineValue.getText().toString());
    }
}
