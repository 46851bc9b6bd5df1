/*
 * Fragment that hosts a barcode ScanView: it sets up decoding, the finder box, statistics
 * reporting and the flash view once the view exists, and opens the camera in onResume and releases
 * it in onPause, each only while CAMERA permission is granted. Each decoded result that has
 * content is moved to the UI thread, then plays a short beep and is passed to the
 * ScanResultCallback. The beep MediaPlayer is created in onViewCreated, kept for the whole life of
 * the fragment and released in onDestroy. Subclasses can supply another layout, which must contain
 * scan_view or no setup takes place.
 */
package com.milavan.cs.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import java.util.HashMap;
import java.util.Map;

import app.util.DecodeResultCallback;
import app.util.FinderViewConfig;
import app.util.FlashViewConfig;
import app.util.DisplayUtil2;
import app.util.StatisticCallback;
import app.util.StatisticConfig;
import tb.StatisticTracker;

public class CnUniCaptureFragment2 extends Fragment {

    public static final String TAG = "CnUniCaptureFragment2";

    /**
     * Optional; results are dropped silently while it is null.
     */
    protected ScanResultCallback scanResultCallback;

    protected ScanView scanView;
    protected MediaPlayer mediaPlayer;
    protected boolean playBeep = false;

    public void setScanResultCallback(ScanResultCallback scanResultCallback) {
        this.scanResultCallback = scanResultCallback;
    }

    /**
     * Overridable; any layout returned must have a view with id scan_view, otherwise scanView is
     * null and initScanView returns early.
     */
    protected int getLayoutId() {
        return R.layout.fragment_cn_uni_scan2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scanView = view.findViewById(R.id.scan_view);
        initScanView();
        initBeepSound();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment never asks for the permission itself; without it the camera stays closed,
        // and granting it only takes effect at the next onResume.
        if (getActivity() != null && getActivity().getApplicationContext() != null && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (scanView != null) {
                scanView.openCamera();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same permission check as onResume, so a camera opened there is released here.
        if (getActivity() != null && getActivity().getApplicationContext() != null && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (scanView != null) {
                scanView.releaseCamera();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The listener is cleared before release, so no completion callback reaches a released
            // player.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void initScanView() {
        if (scanView == null) {
            return;
        }
        // Turns off the view's automatic permission option; permission is handled only by the
        // checks in onResume and onPause.
        scanView.setAutoPermission(false);

        /*
         * 设置回调接口
         */
        scanView.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onResult(final DecodeResult result) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // 注意： 回调并不是在UI线程里
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results with no code or no content are ignored, with no beep and no
                        // callback.
                        if (result == null || result.getCode() == null || result.getCode().getContent() == null) {
                            return;
                        }
                        playBeepSound();
                        if (scanResultCallback != null) {
                            scanResultCallback.onResult(result);
                        }
                    }
                });
            }
        });
        /*
         * 设置打点上报
         */
        StatisticConfig statisticConfig = new StatisticConfig();
        statisticConfig.setReportEnabled(true);
        StatisticCallback statisticCallback = new StatisticCallback() {
            @Override
            public Map<String, String> collectCustomProperties() {
                return null;
            }

            @Override
            public void customHit(String pageName, String eventId, Map<String, String> properties) {
                // Copies into a new map, so a null properties map is reported as an empty one;
                // pageName is not passed on.
                Map<String, String> newProperties = new HashMap<>();
                if(properties != null) {
                    newProperties.putAll(properties);
                }
                StatisticTracker.getInstance().track(eventId, null, newProperties);
            }
        };
        statisticConfig.setCallback(statisticCallback);
        scanView.setStatisticConfig(statisticConfig);

        // 解码相关配置
        DecodeConfig decodeConfig = new DecodeConfig();
        // 是否激活ROI区域
        decodeConfig.setRoiEnabled(false);
        // 是否仅识别条码
        decodeConfig.setBarcodeOnly(false);
        // 匹配阈值
        decodeConfig.setMatchThreshold(6);
        // 是否激活 支持反色识别
        decodeConfig.setInverseEnabled(true);
        // 码制支持范围
        decodeConfig.setScanCodeMode(DecodeConfig.ScanCodeMode.ALL);
        // 单个码制的解码超时时间
        decodeConfig.setDecodeTimeout(2000);

        scanView.setDecodeConfig(decodeConfig);

        /*
         * 以下是UI类属性配置
         */

        // 扫描窗口配置
        FinderViewConfig finderViewConfig = scanView.getFinderViewConfig();
        finderViewConfig.enabled = true;
        // 窗口边长占屏幕宽度的比例
        float windowWidthRatio = 3.0f / 4;

        // 窗口宽度
        Point screenSize = (getActivity() != null && getActivity().getApplicationContext() != null) ? DisplayUtil2.getScreenSize(getActivity().getApplicationContext()) : null;
        // If the activity or screen size is not available, an 800-pixel width is used. For
        // example, a 1080-pixel screen gives a 1080 by 810 box, and the fallback gives 800 by 600.
        int windowWidth = screenSize != null ? screenSize.x : 800;
        int windowHeight = (int) (windowWidth * windowWidthRatio);
        finderViewConfig.width = windowWidth;
        finderViewConfig.height = windowHeight;
        finderViewConfig.cornerLength = 160;

        // 去掉maskColor使四周都透明
        finderViewConfig.maskColor = Color.parseColor("#00000000");
        // 取景框与顶部位置的偏移量
        finderViewConfig.offsetY = 0;
        // 扫描框中的激光样式
        finderViewConfig.laserType = LaserType.TYPE_SCAN;
        scanView.setFinderViewConfig(finderViewConfig);

        // 灯光
        FlashViewConfig flashViewConfig = new FlashViewConfig();
        flashViewConfig.enabled = false;
        scanView.setFlashViewConfig(flashViewConfig);
    }

    /**
     * 初始化音效
     */
    protected void initBeepSound() {
        CLog.w(TAG, "initBeepSound");
        Activity activity = getActivity();
        if (activity == null) {
            CLog.w(TAG, "initBeepSound. activity not found");
            return;
        }
        // Starts out true and is cleared below unless the ringer is in normal mode, so
        // playBeepSound stays silent in silent or vibrate mode.
        playBeep = true;

        // 仅在普通铃声模式下播放提示音
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioService == null || audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        // The null check means a second onViewCreated reuses the existing player rather than
        // creating another.
        if (playBeep && mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = null;
            try {
                file = getResources().openRawResourceFd(com.milavan.cnuni.service.scan.R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // Setting file to null after closing it stops the catch block from closing it a
                // second time.
                file.close();
                file = null;
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (Exception e) {
                CLog.e(TAG, "initBeepSound. mediaPlayer prepare failed: " + e.getMessage());
                if (file != null) {
                    try {
                        file.close();
                    } catch (Exception ignored) {
                    }
                }
                // On any failure the player is released and set to null, so playBeepSound does
                // nothing for the rest of the fragment's life.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    protected void playBeepSound() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 更新Roi
     */
    public void updateRoi(float[] roi) {
        // Needs scanView to be set, so it must be called only after onViewCreated. Reads the
        // current decode config, so the other settings are kept and only the ROI is replaced and
        // turned on.
        DecodeConfig decodeConfig = scanView.getConfig();
        decodeConfig.setRoi(roi);
        decodeConfig.setRoiEnabled(true);
        scanView.setDecodeConfig(decodeConfig);
    }

    protected final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // Rewinds after each beep so the next start plays the sound from the beginning.
                mediaPlayer.seekTo(0);
            }
        }
    };

    public void toggleFlash() {
        if (scanView != null) {
            scanView.toggleFlash();
        }
    }


    public interface ScanResultCallback {

        void onResult(DecodeResult result);
    }
}
