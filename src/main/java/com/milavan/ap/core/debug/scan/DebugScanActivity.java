/*
 * Debug screen that scans a code with the camera and returns its text to the caller. onCreate
 * wires up ScanView with a decode callback, a decode configuration, a finder box sized from the
 * screen width, and a disabled flashlight. The camera is opened in onResume and released in
 * onPause, each only when camera permission is already granted. The first result with a non-null
 * value is put in the result intent as "scan_result" and shown in a toast, and then the activity
 * finishes.
 */
package com.milavan.ap.core.debug.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.core.R;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.util.DecodeResultCallback;
import app.util.DisplayUtil2;
import app.util.FinderViewConfig;
import app.util.FlashViewConfig;

public class DebugScanActivity extends BaseActivity {
    private ScanView scanView;
    /**
     * Also passed as the result code to setResult.
     */
    public final static int SCAN_REQUEST_CODE = 0x01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_scan);
        scanView = (ScanView) findViewById(R.id.cn_uni_scan_view);
        scanView.setAutoPermission(true);
        scanView.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onResult(final DecodeResult result) {
                // Toast, setResult and finish go through runOnUiThread, so they run on the main
                // thread whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result missing any level (result, code or value) is ignored and the
                        // screen stays open.
                        if (result != null && result.getCode() != null && result.getCode().getValue() != null) {
                            String stringResult = result.getCode().getValue();
                            Intent data = new Intent();
                            data.putExtra("scan_result", stringResult);
                            setResult(SCAN_REQUEST_CODE, data);
                            Toast.makeText(getApplicationContext(), "扫码成功: "+stringResult, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setAutoRotate(false);
        decodeConfig.setFastMode(false);
        decodeConfig.setMaxCount(6);
        decodeConfig.setEnabled(true);
        decodeConfig.setScanMode(DecodeConfig.ScanCodeMode.ALL);
        decodeConfig.setTimeoutMillis(2000L);
        scanView.setDecodeConfig(decodeConfig);

        Point screenSize = DisplayUtil2.getScreenSize(getApplicationContext());
        // Falls back to 800 pixels when the screen size is unavailable.
        int width = screenSize != null ? screenSize.x : 800;
        // The finder box is three quarters as tall as it is wide: a width of 1080 gives 810, and
        // the 800 fallback gives 600.
        int height = (int) (width * 3.0F / 4.0F);
        FinderViewConfig finderViewConfig = scanView.getFinderViewConfig();
        finderViewConfig.enabled = true;
        finderViewConfig.width = width;
        finderViewConfig.height = height;
        finderViewConfig.cornerSize = 160;
        // Fully transparent mask, so the area outside the finder box is not dimmed.
        finderViewConfig.maskColor = Color.parseColor("#00000000");
        finderViewConfig.laserType = LaserType.TYPE_SCAN; // 扫描线样式
        scanView.setFinderViewConfig(finderViewConfig);

        FlashViewConfig flashViewConfig = new FlashViewConfig();
        flashViewConfig.enabled = false; // 是否启动手电筒、前灯
        scanView.setFlashViewConfig(flashViewConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same check as onResume, so the camera is released only when it could have been
        // opened.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (scanView != null) {
                scanView.releaseCamera();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without camera permission, the camera is not opened here.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (scanView != null) {
                scanView.openCamera();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
