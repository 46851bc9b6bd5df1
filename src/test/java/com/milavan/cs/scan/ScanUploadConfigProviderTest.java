package com.milavan.cs.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan images are uploaded only when the remote setting "scan-upload-config" is on and names the courier logged in. */
@RunWith(RobolectricTestRunner.class)
public class ScanUploadConfigProviderTest {

    private static boolean needUpload(String config) {
        RuntimeEnvironment.getApplication().getSharedPreferences("orange_config", Context.MODE_PRIVATE)
                .edit().putString("scan-upload-config", config).commit();
        return new ScanUploadConfigProvider().needUpload();
    }

    @After
    public void logOut() {
        CNSessionManager.getInstance().setLoginInfo(null);
    }

    @Test
    public void onlyTheNamedCourierUploadsAndOnlyWhileTheSettingIsOn() {
        CnLoginInfo login = new CnLoginInfo();
        login.setCnAccountId(1001L);
        CNSessionManager.getInstance().setLoginInfo(login);
        assertTrue(needUpload("{\"needUpload\":true,\"courierIds\":[\"1001\"]}"));
        assertFalse(needUpload("{\"needUpload\":false,\"courierIds\":[\"1001\"]}"));
        assertFalse(needUpload("{\"needUpload\":true,\"courierIds\":[\"1002\"],\"departmentIds\":[\"3003\"]}"));
        assertFalse(needUpload("not json"));
    }
}
