package com.milavan.cnlogin.biz.common.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.common.model.RegionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegionChoiceActivityTest {

    @Test
    public void listsTheServersRegionsAndReturnsTheChosenOne() {
        LoginTestEnv.start();
        LoginTestEnv.answers.put("mtop.milavan.cnmember.country.get", "{\"success\":true,\"data\":{\"countryCodes\":["
            + "{\"index\":\"#\",\"countryCodeList\":[{\"name\":\"中国大陆\",\"code\":\"+86\",\"domain\":\"CN\",\"checkPattern\":\"^1\\\\d{10}$\"}]},"
            + "{\"index\":\"X\",\"countryCodeList\":[{\"name\":\"新加坡\",\"code\":\"+65\",\"domain\":\"SG\"}]}]}}");
        RegionChoiceActivity activity = Robolectric.buildActivity(RegionChoiceActivity.class).setup().get();
        assertNotNull(LoginTestEnv.await("mtop.milavan.cnmember.country.get"));
        LoginTestEnv.idleUntil(() -> activity.countryRv.getAdapter() != null && activity.countryRv.getAdapter().getItemCount() == 2);

        assertEquals(2, activity.countryRv.getAdapter().getItemCount());
        activity.countryRv.measure(0, 0);
        activity.countryRv.layout(0, 0, 480, 800);
        activity.countryRv.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        RegionInfo region = RegionChoiceActivity.getResult(result);
        assertEquals("SG", region.domain);
        assertTrue(activity.isFinishing());
    }
}
