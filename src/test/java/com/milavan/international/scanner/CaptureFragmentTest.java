package com.milavan.international.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.milavan.international.scanner.activity.CaptureCallbacks;
import com.milavan.international.scanner.activity.CaptureFragment;
import com.milavan.international.scanner.view.CaptureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tb.ScreenInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZApplication.class)
public class CaptureFragmentTest {

    /** The scanner app notes the screen size at start; its capture screen passes each decoded code on. */
    @Test
    public void captureScreenPassesDecodedCodesOn() {
        assertTrue(ScreenInfo.screenWidth > 0 && ScreenInfo.screenWidthDp > 0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaptureFragment fragment = new CaptureFragment();
        final String[] decoded = new String[2];
        fragment.setAnalyzeCallback(new CaptureCallbacks.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap barcode, String textResult) {
                decoded[0] = textResult;
            }

            @Override
            public void onAnalyzeFailed() {
                decoded[1] = "failed";
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        CaptureView view = (CaptureView) fragment.getView();
        assertNotNull(view.findViewById(R.id.viewfinder_view));
        view.handleDecode(new Result("PKG-0042", null, null, BarcodeFormat.CODE_128), null);
        view.handleDecode(new Result("", null, null, BarcodeFormat.CODE_128), null);
        assertEquals("PKG-0042", decoded[0]);
        assertEquals("failed", decoded[1]);
    }
}
