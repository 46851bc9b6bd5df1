/*
 * Hosts a camera scanning screen that hands one decode result to a callback registered by the
 * caller, then closes. The caller puts an id in the launch intent. onCreate reads that id, sets up
 * the ScanView's decoder, finder frame and flash view, and routes the view's decode callback
 * through forwardResult to notifyResult. notifyResult looks the id up in the shared
 * ListenerRegistry.callbacks map, invokes that entry, removes it and finishes the activity. The
 * camera is opened in onResume and released in onPause, so it is held only while the screen is in
 * the foreground.
 */
package com.milavan.wireless.android.barcodescancamera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.milavan.wireless.android.barcodescancamera.R;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.util.DecodeResultCallback;
import app.util.FinderViewConfig;
import app.util.FlashViewConfig;
import app.util.ListenerRegistry;

/**
 * Scans a barcode and hands the first result to the callback registered in
 * {@link ListenerRegistry#callbacks} under the id passed as {@link #PARAM_LISTENER_ID}.
 */
public class ScanActivity extends Activity {
    /**
     * Assigned in onCreate; onPause and onResume check it for null before using it.
     */
    public ScanView scanView;

    public final static String PARAM_LISTENER_ID = "param_listener_id";

    /**
     * Key into ListenerRegistry.callbacks; stays null when the launch intent has no extra under
     * PARAM_LISTENER_ID.
     */
    public String listenerId;

    public static void forwardResult(ScanActivity activity, DecodeResult result) {
        activity.notifyResult(result);
    }

    /**
     * Finishes the activity in every case, so a scan with no id or no registered callback still
     * closes the screen. The entry is removed after the call, so one id gets at most one result. A
     * second result that arrives before finish takes effect finds no entry, unless the id was
     * registered again.
     */
    public final void notifyResult(DecodeResult result) {
        if (listenerId != null) {
            DecodeResultCallback callback = ListenerRegistry.callbacks.get(listenerId);
            if (callback != null) {
                callback.onResult(result);
                ListenerRegistry.callbacks.remove(listenerId);
            }
        }
        finish();
    }

    public final void loadListenerId() {
        if (getIntent() == null) {
            return;
        }

        listenerId = getIntent().getStringExtra(PARAM_LISTENER_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, which looks up scan_view inside it.
        setContentView(R.layout.activity_scan_barcode_camera);
        // listenerId must be set before any result reaches notifyResult, or the result is dropped
        // and the screen just finishes.
        loadListenerId();
        scanView = findViewById(R.id.scan_view);
        scanView.setAutoPermission(false);

        // You can listen decode result.
        scanView.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onResult(DecodeResult result) {
                forwardResult(ScanActivity.this, result);
            }
        });

        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setAutoRotate(false);
        decodeConfig.setFastMode(false);
        scanView.setDecodeConfig(decodeConfig);

        // The finder config is taken from the view, edited and set back, so any field not assigned
        // here keeps the view's current value.
        FinderViewConfig finderViewConfig = scanView.getFinderViewConfig();
        finderViewConfig.enabled = true;
        finderViewConfig.width = 800;
        finderViewConfig.height = 750;
        finderViewConfig.topOffset = 120;
        finderViewConfig.bottomOffset = 200;
        finderViewConfig.laserType = LaserType.TYPE_SCAN;
        scanView.setFinderViewConfig(finderViewConfig);

        // A fresh FlashViewConfig, so fields not set here keep that class's defaults rather than
        // the view's earlier settings.
        FlashViewConfig flashViewConfig = new FlashViewConfig();
        flashViewConfig.enabled = true;
        flashViewConfig.displayDuration = 1050;
        flashViewConfig.margin = 220;
        scanView.setFlashViewConfig(flashViewConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanView != null) {
            scanView.releaseCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanView != null) {
            scanView.openCamera();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
