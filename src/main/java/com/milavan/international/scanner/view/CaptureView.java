/*
 * A FrameLayout that hosts a camera preview SurfaceView and a ViewfinderView and scans barcodes
 * through the shared CameraManager. The surface callbacks drive the camera: surfaceCreated opens
 * the driver and creates a CaptureActivityHandler, which starts the decode thread and preview, and
 * surfaceDestroyed quits that handler and closes the driver. Decoded results come back through
 * handleDecode, which beeps or vibrates and then forwards text and bitmap to analyzeCallback.
 * cameraInitCallBack learns whether opening succeeded, and CaptureRequest picks the layout at
 * construction.
 */
package com.milavan.international.scanner.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.milavan.international.scanner.R;
import com.milavan.international.scanner.decoding.CaptureActivityHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import tb.CameraManager;
import tb.DecodeResultHandler;
import tb.LogUtil;
import tb.ViewUtil;

/**
 * Camera preview view that decodes barcodes on a background thread and reports the results
 * through the analyze callback.
 */
public class CaptureView extends FrameLayout implements SurfaceHolder.Callback, DecodeResultHandler {

    private static final String TAG                = "CaptureView";

    /**
     * Milliseconds, as Vibrator.vibrate(long) takes them.
     */
    public static final long    VIBRATE_DURATION   = 200L;
    /**
     * Applied to both channels through setVolume, on its 0 to 1 scale.
     */
    protected static final float BEEP_VOLUME       = 0.10f;
    /**
     * Read on each decode result, so a setter call takes effect for the next result; while it is
     * null, results are dropped.
     */
    protected volatile com.milavan.international.scanner.activity.CaptureCallbacks.AnalyzeCallback analyzeCallback;
    /**
     * Last Camera obtained from CameraManager; it is kept after closeCamera and read by
     * surfaceDestroyedProcess.
     */
    protected          Camera                                                         camera;
    @Nullable
    protected volatile CameraInitCallback                                             cameraInitCallBack;
    protected          String                                                         characterSet;
    /**
     * Non-null only between a successful initCamera and closeCamera; constructing it starts the
     * preview.
     */
    protected          CaptureActivityHandler                                         handler;
    /**
     * True from surfaceCreated until surfaceDestroyed; initCamera runs only while it is set.
     */
    protected          boolean                            hasSurface = false;
    protected          Vector<BarcodeFormat>                decodeFormats;
    protected          MediaPlayer                       mediaPlayer;
    protected          boolean playBeep;
    protected          CaptureRequest                                                 request;
    protected          boolean                           vibrate;
    protected          SurfaceHolder                          surfaceHolder;
    protected          SurfaceView                                                    surfaceView;
    protected          ViewfinderView                                                 viewfinderView;

    /**
     * Rewinding on completion leaves the prepared player at the start, so the next decode can call
     * start again without preparing.
     */
    protected final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    public CaptureView(@NonNull Context context) {
        super(context);
        init(null);
    }

    /**
     * Only this constructor passes a request; the others use the default layout and leave vibrate
     * and playBeep false until a surface is created.
     */
    public CaptureView(@NonNull Context context, CaptureRequest request) {
        super(context);
        init(request);
    }

    public CaptureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public CaptureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CaptureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(null);
    }

    /**
     * quitSynchronously runs before the driver closes, so the decode thread has stopped and
     * pending decode messages are removed; clearing handler lets the next initCamera build a new
     * one.
     */
    protected void closeCamera() {
        LogUtil.info(TAG, "closeCamera");
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        //关闭当前相机调用
        CameraManager.get().closeDriver();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public com.milavan.international.scanner.activity.CaptureCallbacks.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public MediaPlayer.OnCompletionListener getBeepListener() {
        return beepListener;
    }

    public Camera getCamera() {
        return camera;
    }

    @Nullable
    public CameraInitCallback getCameraInitCallBack() {
        return cameraInitCallBack;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    /**
     * Overrides View.getHandler with a covariant return, so callers get the capture handler, or
     * null when no camera session is open, in place of the view's own handler.
     */
    @Override
    public CaptureActivityHandler getHandler() {
        return handler;
    }

    public Vector<BarcodeFormat> getDecodeFormats() {
        return decodeFormats;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public CaptureRequest getRequest() {
        return request;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Beep and vibration happen before the check, even for an empty result. Null or empty text is
     * reported as a failure; otherwise the text goes out with the bitmap, which may be null.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        playBeepSoundAndVibrate();

        //编码为空
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(barcode, rawResult.getText());
            }
        }
    }

    /**
     * CameraManager.init must run before any camera call. A request with a non-null layoutId picks
     * the layout, else fragment_capture is used; inflate with this as root returns this, so the
     * lookups search the whole view. Either layout must contain viewfinder_view and preview_view.
     */
    protected void init(@Nullable CaptureRequest request) {

        View capView = null;
        Context context = getContext();

        CameraManager.init(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (request != null) {
            Integer layoutId = request.layoutId;
            if (layoutId != null) {
                capView = inflater.inflate(layoutId, this);
            }
            this.vibrate = request.vibrate;
            this.playBeep = request.playBeep;
        }

        if (capView == null) {
            capView = inflater.inflate(R.layout.fragment_capture, this);
        }

        viewfinderView = capView.findViewById(R.id.viewfinder_view);
        surfaceView = capView.findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();

        initSurfaceHolder();
    }

    /**
     * playBeep is recomputed here from the ringer mode, replacing any value from the request: it
     * stays true only in RINGER_MODE_NORMAL. The player is built once and reused by later
     * surfaces.
     */
    protected void initBeepSound() {
        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            Activity activity = ViewUtil.findActivity(this);
            if (activity != null) {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            } else {
                LogUtil.error(TAG, "initBeepSound. activity not found");
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The descriptor is closed right after setDataSource on success, and in the catch on
            // failure.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
                // On failure the player is released and dropped, so no beep plays until a later
                // initBeepSound succeeds.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * On failure the callback receives the exception and no handler is created. On success it
     * receives null, and a handler is created only if none exists, so a repeated call does not
     * start a second decode thread.
     */
    protected void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            camera = CameraManager.get().getCamera();
        } catch (Exception ioe) {
            if (cameraInitCallBack != null) {
                cameraInitCallBack.onCameraInit(ioe);
            }
            return;
        }
        if (cameraInitCallBack != null) {
            cameraInitCallBack.onCameraInit(null);
        }
        if (handler == null) {
            Activity activity = ViewUtil.findActivity(this);
            handler = new CaptureActivityHandler(activity, this, decodeFormats, characterSet, viewfinderView);
        }
    }

    protected void initSurfaceHolder() {
        if(surfaceHolder == null){
            return;
        }
        surfaceHolder.addCallback(this);
        // Push buffers were required for camera preview surfaces before API 11; later versions
        // ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public boolean isHasSurface() {
        return hasSurface;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.info(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        LogUtil.info(TAG, "onVisibilityAggregated. isVisible=" + isVisible);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtil.info(TAG, "onVisibilityChanged. visibility=" + visibility);
    }

    /**
     * Both beep and vibration are skipped while vibrate is false. The beep also needs playBeep and
     * a prepared player, and vibration needs the VIBRATE permission.
     */
    protected void playBeepSoundAndVibrate() {
        if(!vibrate){
            return;
        }

        Context context = getContext();
        if(context == null){
            return;
        }
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void setAnalyzeCallback(com.milavan.international.scanner.activity.CaptureCallbacks.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(@Nullable CameraInitCallback cameraInitCallBack) {
        this.cameraInitCallBack = cameraInitCallBack;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.info(TAG, "surfaceChanged. format=" + format + ",width=" + width + ",height=" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.info(TAG, "surfaceCreated");
        if (!hasSurface) {
            hasSurface = true;
        }
        surfaceCreatedProcess();
    }

    /**
     * The handler is built with decodeFormats and characterSet before they are reset to null, so
     * values set beforehand apply to this session only. Beep setup follows, and vibrate becomes
     * true here whatever the request said.
     */
    protected void surfaceCreatedProcess() {
        LogUtil.info(TAG, "surfaceCreatedProcess. hasSurface=" + hasSurface);
        if (hasSurface) {
            initCamera(surfaceHolder);
        }

        decodeFormats = null;
        characterSet = null;

        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.info(TAG, "surfaceDestroyed");
        hasSurface = false;
        surfaceDestroyedProcess();
    }

    /**
     * closeCamera comes first, stopping the decode thread. camera is null only if initCamera never
     * succeeded. If still previewing, the frame callback is cleared when not in one-shot mode, the
     * preview stops, and both CameraManager callbacks are detached from any handler.
     */
    protected void surfaceDestroyedProcess() {
        closeCamera();
        if (camera == null) {
            LogUtil.info(TAG, "surfaceDestroyedProcess. camera is null");
            return;
        }
        boolean isPrev = CameraManager.get().isPreviewing();
        LogUtil.info(TAG, "surfaceDestroyedProcess. isPreviewing=" + isPrev);
        if (isPrev) {
            if (!CameraManager.get().isUseOneShotPreviewCallback()) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            CameraManager.get().getPreviewCallback().setHandler(null, 0);
            CameraManager.get().getAutoFocusCallback().setHandler(null, 0);
            CameraManager.get().setPreviewing(false);
        }
    }

    /**
     * onCameraInit gets null when the driver opened, and the thrown exception when it did not.
     */
    public interface CameraInitCallback {

        //在相机初始化完成之后被调用
        void onCameraInit(Exception e);

    }

    /**
     * layoutId null selects the default layout. The builder has a setter only for layoutId, so a
     * built request carries vibrate and playBeep as false.
     */
    public static class CaptureRequest {

        public Integer layoutId;
        public boolean vibrate;
        public boolean playBeep;

        protected CaptureRequest(CaptureRequestBuilder builder) {
            this.layoutId = builder.layoutId;
            this.vibrate = builder.vibrate;
            this.playBeep = builder.playBeep;
        }

        public static CaptureRequestBuilder builder() {
            return new CaptureRequestBuilderImpl();
        }

        /**
         * self returns the concrete builder so chained setters keep its type.
         */
        private static final class CaptureRequestBuilderImpl extends CaptureRequestBuilder {

            @Override
            protected CaptureRequestBuilderImpl self() {
                return this;
            }

            @Override
            public CaptureRequest build() {
                return new CaptureRequest(this);
            }

        }

        public static abstract class CaptureRequestBuilder {

            private Integer layoutId;
            private boolean vibrate;
            private boolean playBeep;

            public CaptureRequestBuilder setLayoutId(Integer layoutId) {
                this.layoutId = layoutId;
                return self();
            }

            protected abstract CaptureRequestBuilder self();

            public abstract CaptureRequest build();

            @Override
            public String toString() {
                return "CaptureView.Req.ReqBuilder(layoutId=" + this.layoutId + ", vibrate=" + this.vibrate + ", playBeep=" + this.playBeep + ")";
            }

        }

    }

}
