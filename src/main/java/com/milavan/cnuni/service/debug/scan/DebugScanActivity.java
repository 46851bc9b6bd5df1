/*
 * Shows a camera scan view and returns the first readable barcode text to the calling activity,
 * then closes. onCreate wires the decode callback, the decode settings, a 4:3 finder frame sized
 * to the screen width and a hidden flash button. onResume opens the camera and onPause releases
 * it, and each does so only when camera permission is already granted, so the camera is held only
 * while the screen is in front. The decode callback moves its work onto the UI thread before it
 * builds the result Intent, shows the toast and finishes.
 */
package com.milavan.cnuni.service.debug.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.core.service.R;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import tb.DecodeResultCallback;
import tb.FinderViewConfig;
import tb.FlashViewConfig;
import tb.ScreenUtil;

// 扫码调试界面
public class DebugScanActivity extends AppCompatActivity {

    /**
     * Passed to setResult as the result code, so the caller receives resultCode 1 together with
     * the scan_result extra.
     */
    public static final int SCAN_REQUEST_CODE = 1;

    // 扫码View
    private ScanView scanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_scan);

        // 设置扫码View
        scanView = findViewById(R.id.cn_uni_scan_view);
        // 设置摄像头权限自动检查，如果没有摄像头权限，进行申请
        scanView.setAutoPermission(true);
        // 设置扫码回调
        scanView.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onResult(final DecodeResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results with no barcode or no text are ignored, and with continuous mode
                        // on, the view keeps decoding until a readable code arrives.
                        if (result != null && result.getBarcode() != null && result.getBarcode().getText() != null) {
                            // 获取二维码内容
                            String scanContent = result.getBarcode().getText();
                            // 将扫码结果返回给调用方
                            Intent data = new Intent();
                            // The caller reads the scanned text back under the key scan_result.
                            data.putExtra("scan_result", scanContent); // 将扫码内容放入Intent。
                            setResult(SCAN_REQUEST_CODE, data);
                            Toast.makeText(getApplicationContext(), "扫码成功: " + scanContent, Toast.LENGTH_SHORT).show();
                            // Finishing on the first valid result means continuous mode never
                            // returns more than one code.
                            finish();
                        }
                    }
                });
            }
        });

        // 设置扫码配置
        DecodeConfig config = new DecodeConfig();
        // 设置是否播放声音
        config.setPlaySound(false);
        // 设置是否震动
        config.setVibrate(false);
        // 设置解码次数
        config.setDecodeTimes(6);
        // 设置是否连续扫码
        config.setContinuous(true);
        // 设置扫码模式
        config.setScanCodeMode(DecodeConfig.ScanCodeMode.ALL);
        // 设置每次生成DecodeResult的时间间隔
        config.setTimeout(2000L);
        // 设置扫码配置
        scanView.setDecodeConfig(config);

        // The width falls back to 800 pixels when ScreenUtil cannot report a screen size.
        int scanWidth = 800;
        Point screenPoint = ScreenUtil.getScreenSize(getApplicationContext());
        if (screenPoint != null) {
            scanWidth = screenPoint.x;
        }
        // Keeps the frame at a 4:3 ratio: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels
        // of height.
        int scanHeight = (int) (scanWidth * 3.0f / 4);

        // 配置自定义扫码UI
        FinderViewConfig finderViewConfig = scanView.getFinderViewConfig();
        // 启用自定义扫码框配置
        finderViewConfig.enabled = true;
        // 设置扫码框宽度
        finderViewConfig.width = scanWidth;
        // 设置扫码框高度
        finderViewConfig.height = scanHeight;
        // 设置扫码框Y轴偏移量
        finderViewConfig.offset = 160;
        // 设置扫码框背景颜色
        finderViewConfig.maskColor = Color.parseColor("#00000000");
        // 设置扫码框类型
        finderViewConfig.laserType = LaserType.TYPE_SCAN;
        // 设置扫码框配置
        scanView.setFinderViewConfig(finderViewConfig);

        // Turns off the flash control, so the scan screen shows no torch button.
        FlashViewConfig flashConfig = new FlashViewConfig();
        flashConfig.enabled = false;
        scanView.setFlashViewConfig(flashConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing or opening the camera requires the permission, so both lifecycle hooks skip
        // the call until it is granted; setAutoPermission in onCreate is what asks for it.
        if (android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)) {
            if (null != scanView) {
                // 释放相机，启用相机需要权限
                scanView.releaseCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)) {
            if (null != scanView) {
                // 打开相机，打开相机需要权限
                scanView.openCamera();
            }
        }
    }
}
