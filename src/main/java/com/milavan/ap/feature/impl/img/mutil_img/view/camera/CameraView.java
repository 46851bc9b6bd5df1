/*
 * Shows a live preview from the legacy android.hardware.Camera and takes JPEG photos. The
 * constructor derives a height-to-width rate from the screen. surfaceCreated opens the camera once
 * permission is true, either directly or by sending message 1 to the handler that
 * setInWorkThread(true) builds. openCamera releases any held camera, lets CameraManager pick
 * sizes, sets formats and focus, starts an NV21 preview into a reusable buffer and reapplies the
 * stored flash status. Frames go to the optional PreviewCallback, touches drive pinch zoom and tap
 * focus, and takePicture reopens the camera after a failed capture.
 */
package com.milavan.ap.feature.impl.img.mutil_img.view.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.img.mutil_img.bean.FlashLigthStatus;
import com.milavan.ap.feature.impl.img.mutil_img.utils.ScreenUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.SettingManager;
import com.milavan.ap.feature.impl.img.sensor.SensorControler;
import com.milavan.ap.feature.intf.cache.ICache;

import java.io.IOException;
import java.util.List;

/**
 * 相机view
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, SensorControler.CameraFocusListener {

    /**
     * initBuffer sizes the frame buffer as width*height*3/2 bytes, which matches NV21's 12 bits
     * per pixel.
     */
    private static final int IMAGE_FORMAT = ImageFormat.NV21;
    private final Config mConfig;
    /**
     * When true, refreshCamera, switchCamera, takePicture and surfaceCreated send messages to
     * cameraHandler, so setInWorkThread(true) must have run first or cameraHandler is still null.
     */
    public boolean inWorkThread = false;
    /**
     * Only 0 and 1 are set here; previews from id 1 are reported to PreviewCallback as mirrored.
     */
    private int mCameraId = 0;// 0、1分别是back和front
    public int mDegree;
    /**
     * surfaceCreated opens nothing while this is false; the caller sets it directly.
     */
    public boolean permission = false;//弹框是否通过用户权限
    private int screenWidth, screenHeight;//屏幕尺寸
    private Camera mCamera;
    public static final String TAG = "CameraView";
    private CameraManager manager;
    private FlashLigthStatus ligthStatus;//闪光灯
    public Camera.PictureCallback callback;//拍照回调
    /**
     * Finger distance at the last applied zoom step; each move is measured against it.
     */
    private float startDis;
    private int mZoom;
    private int mode = MODE_INIT;//初始化模式
    private static final int MODE_INIT = 0;
    private static final int MODE_ZOOM = 1;

    private Camera.Parameters mParams;
    private Camera.Size mPictureSize, mPreviewSize;
    private int previewSizeLevel = 0;
    public Handler cameraHandler;
    public HandlerThread cameraHandlerThread;
    public ErrorListener errorListener;
    public float lastX, lastY;//点击事件坐标x，y
    /**
     * Buffer allocation attempts since the last open; openCamera resets it and initBuffer gives up
     * once it passes 3.
     */
    private int gcCount = 0;
    /**
     * Consecutive capture failures, reset on success; it selects which failure toast is shown.
     */
    public int errorCount = 0;
    public PointFocusListener pointFocusListener;//点击对焦监听

    private SensorControler sensorControler;//sensor相关
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    @Nullable
    private PreviewCallback mPreviewCallback;


    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ARouter.getInstance().inject(this);
        mConfig = new Config();

        screenWidth = ScreenUtil.getDisplayWidth(context);
        screenHeight = ScreenUtil.getDisplayHeight(context);
        mConfig.minPreviewWidth = 1080;
        mConfig.minPictureWidth = 1080;


        // rate is height over width, e.g. a 1080x2340 screen gives about 2.17; 1.5 is used when
        // the display size is unknown.
        if (screenWidth == 0 || screenHeight == 0) {
            mConfig.rate = 1.5f;
        } else {
            mConfig.rate = ((float) screenHeight) / screenWidth;
        }
        manager = new CameraManager();
        mCameraId = 0;//默认后置相机
        // 初始化SurfaceHolder
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sensorControler = new SensorControler(context);
        sensorControler.setCameraFocusListener(this);

    }

    public void onResume() {
    }

    /**
     * onResume does nothing, so after a pause the camera reopens only through surfaceCreated or
     * refreshCamera.
     */
    public void onPause() {
        releaseCamera();
        sensorControler.onStop();
    }


    /**
     * HandlerThread.quit drops messages still queued, so a pending open or capture never runs.
     */
    public void onDestroy() {
        if (cameraHandlerThread != null)
            cameraHandlerThread.quit();
    }

    /**
     * 打开相机
     */
    private void openCamera(final SurfaceHolder holder, int currentCameraId) {
        try {
            // A second Camera.open on a held camera throws, so any previous instance is released
            // first.
            releaseCamera();
            mCameraId = currentCameraId;
            mCamera = Camera.open(mCameraId);
            // The context must be an Activity; a ClassCastException here is a RuntimeException and
            // ends in the catch below.
            mDegree = manager.getCameraDisplayOrientation((Activity) getContext(), mCameraId, mCamera);
            mParams = mCamera.getParameters();
            mPictureSize = manager.getPropPictureSize(mParams.getSupportedPictureSizes(), mConfig.rate, mConfig.minPictureWidth);//获取最优的拍照尺寸
            mPreviewSize = manager.getPropPreviewSize(mParams.getSupportedPreviewSizes(), mConfig.rate, mConfig.minPreviewWidth);//获取最优的预览尺寸
            mParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            // mPictureSize is only computed above; the picture size is written into mParams by
            // manager.setPictureSize.
            manager.setPictureSize(mParams);
            mParams.setPreviewFormat(IMAGE_FORMAT);//图片数据格式
            mParams.setPictureFormat(ImageFormat.JPEG);
            // Continuous-picture focus is preferred, then auto; with neither supported, the device
            // default stays.
            if (manager.isSupportFocus(mParams, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (manager.isSupportFocus(mParams, Camera.Parameters.FOCUS_MODE_AUTO)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(mParams);
            // openCamera may run on the camera thread, so setFixedSize is posted to the view's UI
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    holder.setFixedSize(mPreviewSize.width, mPreviewSize.height);
                }
            });
            enableShutterSound(false);

            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each open gives initBuffer a fresh set of allocation attempts.
            gcCount = 0;
            initBuffer();
            // With a queued buffer, frames are written into it and onPreviewFrame requeues it;
            // otherwise the plain callback is used and each frame arrives in its own array.
            if (byteBufffer != null) {
                mCamera.addCallbackBuffer(byteBufffer);
                mCamera.setPreviewCallbackWithBuffer(this);
            } else {
                mCamera.setPreviewCallback(this);
            }
            mCamera.startPreview();

            // A newly opened Camera starts from default parameters, so the stored flash status is
            // applied again.
            turnLight(ligthStatus);
            sensorControler.onStart();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A camera left half-configured is released so the device is not kept held.
            releaseCamera();
            String runtimeMsg = e.getMessage();
            // A RuntimeException with no message only tells the user that the camera failed to open.
            if (runtimeMsg == null) {
                Toast.makeText(getContext(), "相机打开失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                return;
            }
            // For messages starting with "Unknown camera error", camera_down=1 is saved under
            // ap_img_service and the user is told to leave and re-enter; a failure while saving is
            // only printed.
            if (runtimeMsg.equals("Unknown camera error") || runtimeMsg.startsWith("Unknown camera error")) {
                try {
                    iCache.save("ap_img_service", "camera_down", 1);
                    Toast.makeText(getContext(), "相机初始化出错，请关闭页面重新进入。", Toast.LENGTH_SHORT).show();
                } catch (Exception cacheE) {
                    cacheE.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), "相机打开失败，请稍后重试。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Allocates one preview frame, e.g. 1920x1080 gives 3,110,400 bytes. On OutOfMemoryError it
     * forces GC and calls itself; with gcCount at 0 this allows four allocations (gcCount 1 to 4),
     * and the fifth call shows the low-memory toast and returns. It reads mPreviewSize, so
     * openCamera must have set it.
     */
    public void initBuffer() {
        if (gcCount > 3) {
            Toast.makeText(getContext(), "系统内存严重不足，相机使用可能引起异常，建议清理app缓存后再使用相机", Toast.LENGTH_SHORT).show();
            return;
        }
        gcCount++;
        try {
            byteBufffer = new byte[mPreviewSize.width * mPreviewSize.height * 3 / 2];
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            System.gc();
            initBuffer();
        }
    }

    /**
     * 释放相机
     */
    private synchronized void releaseCamera() {
        // Each step has its own try so a failing step does not skip release; clearing mCamera
        // makes later calls see no open camera.
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
    }

    /**
     * 聚焦
     */
    public void doAutoFocus(final AutoFocusListener listener) {
        if (mCamera == null) {
            return;
        }
        try {
            // The listener is told focusSuccess whatever success holds, and focus is then reset
            // through the manager.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (listener != null) {
                        listener.focusSuccess();
                    }
                    resetFocus(camera);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openFlash() {
        manager.openFlash(mCamera);
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlash() {
        manager.closeFlash(mCamera);
    }

    /**
     * 获取后置摄像头方向
     */
    public int getBackCameraOrientation() {
        // Always queries the back-facing camera, whichever id is open.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
        return cameraInfo.orientation;
    }

    /**
     * 获取当前摄像头方向
     */
    public int getCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, cameraInfo);
        return cameraInfo.orientation;
    }

    /**
     * 获取当前摄像头id
     */
    public int getCameraId() {
        return mCameraId;
    }

    /**
     * 重新对焦
     */
    public void resetFocus(Camera camera) {
        manager.resetFocus(camera);
    }

    /**
     * 获取支持的照片尺寸
     */
    public List<Camera.Size> getPicSizes() {
        return manager.getPicSizes(mCamera);
    }

    /**
     * 获取设置后的预览尺寸
     */
    public Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * 按点击位置对焦测光
     */
    public void handleFocusMetering(float x, float y, Camera camera) {
        // The view's current width and height are passed so the manager can relate the tap point
        // to the view.
        manager.handleFocusMetering(x, y, getWidth(), getHeight(), camera);
    }

    /**
     * 获取预览尺寸等级
     */
    public int previewLevel() {
        return manager.getPreviewSizeLevel();
    }

    /**
     * 设置是否在工作线程中操作相机
     */
    public void setInWorkThread(boolean inWorkThread) {
        // Each call with true starts a new thread; message 1 reopens the camera with mCameraId and
        // message 2 captures.
        this.inWorkThread = inWorkThread;
        if (inWorkThread) {
            cameraHandlerThread = new HandlerThread("cameraThread");
            cameraHandlerThread.start();
            cameraHandler = new Handler(cameraHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            openCamera(getHolder(), mCameraId);
                            break;
                        case 2:
                            takePictureReal();
                            break;
                    }
                }
            };
        }
    }

    /**
     * 重新打开相机
     */
    public void refreshCamera() {
        if (inWorkThread) {
            cameraHandler.sendEmptyMessage(1);
        } else {
            openCamera(getHolder(), mCameraId);
        }
    }

    /**
     * 设置照片尺寸
     */
    public void setPicSize(int width, int height) {
        // Does nothing with no open camera; a rejected size is only printed.
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureSize(width, height);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // 0 becomes 1 and 1 becomes 0; the new id is saved in SettingManager before the camera
        // reopens.
        mCameraId = mCameraId == 1 ? 0 : 1;
        SettingManager.getInstance().setCameraPosition(mCameraId);
        if (inWorkThread) {
            cameraHandler.sendEmptyMessage(1);
        } else {
            openCamera(getHolder(), mCameraId);
        }
    }

    /**
     * 拍照
     */
    public void takePicture(ErrorListener errorListener) {
        // The listener is stored before the null check, so it is kept even when no camera is open.
        this.errorListener = errorListener;
        if (mCamera == null) {
            return;
        }
        if (inWorkThread) {
            cameraHandler.sendEmptyMessage(2);
        } else {
            takePictureReal();
        }
    }

    /**
     * 拍照动作
     */
    public void takePictureReal() {
        // After a failure errorCount goes 1, 2, 3: the first two show the retry toast and the
        // third and later show the close-page toast. The camera is then reopened either way.
        if (mCamera != null) {
            try {
                mCamera.takePicture(null, null, callback);
                errorCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
                if (++errorCount < 3) {
                    Toast.makeText(getContext(), "拍照失败，已重新加载相机，请重新拍照", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "拍照连续失败，请关闭重新打开当前页面，重新拍照", Toast.LENGTH_SHORT).show();
                }
                if (errorListener != null) {
                    errorListener.error();
                }
                refreshCamera();
            }

        }
    }

    public void setPointFocusListener(PointFocusListener pointFocusListener) {
        this.pointFocusListener = pointFocusListener;
    }

    /**
     * 设置闪关灯状态
     */
    public void setFlashLigthStatus(FlashLigthStatus ligthStatus) {
        this.ligthStatus = ligthStatus;
    }

    /**
     * 设置拍照回调函数
     */
    public void setCallback(Camera.PictureCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置屏幕尺寸
     */
    public void setSize(float width, float height) {

        // A zero side only resets rate to 1.5 and keeps the old screen sizes. For example,
        // 720x1280 gives 1.78. The rate takes effect at the next openCamera.
        if (width == 0 || height == 0) {
            mConfig.rate = 1.5f;
        } else {
            screenWidth = (int) width;
            screenHeight = (int) height;
            mConfig.rate = height / width;
        }
    }

    /**
     * 设置默认开启的相机，0后置，1前置
     */
    public void setDefalutCameraId(int defaultCameraId) {
        // Any other id is ignored and the current one is kept.
        if (defaultCameraId == 1 || defaultCameraId == 0) {
            mCameraId = defaultCameraId;
        }
    }

    /**
     * 开关闪光灯
     */
    public void turnLight(FlashLigthStatus status) {
        manager.turnLight(mCamera, status);
    }

    public void enableShutterSound(boolean on) {
        if (mCamera == null) {
            return;
        }
        try {
            // Camera.enableShutterSound exists from API level 17; older devices are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= 17) {
                mCamera.enableShutterSound(on);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    private int getZoom() {
        return mZoom;
    }

    private void setZoom(int zoom) {
        // mZoom records the requested level; pinch steps are added to it, not read from the
        // camera.
        manager.setZoom(mCamera, zoom);
        mZoom = zoom;
    }

    private int getMaxZoom() {
        return manager.getMaxZoom(mCamera);
    }

    /***************************************** 创建 ******************************/

    /**
     * surface创建后，有权限时打开相机
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Without permission nothing opens here; a later refreshCamera is needed.
        if (permission) {
            if (inWorkThread) {
                cameraHandler.sendEmptyMessage(1);
            } else {
                openCamera(getHolder(), mCameraId);
            }
        }
    }

    /***************************************** 销毁 *********************************/

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    /*********************************帧回调*******************************************/
    private byte[] byteBufffer = null;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback != null) {
            // Size comes from mPreviewSize and mirroring is true for camera id 1.
            mPreviewCallback.onPreviewFrame(data, mPreviewSize.width, mPreviewSize.height, mDegree, mCameraId == 1);
        }
        if (byteBufffer != null) {
            // The buffer is handed back after each frame. With buffered callbacks, frames stop
            // arriving once no buffer is queued. A camera released meanwhile takes no buffer.
            try {
                camera.addCallbackBuffer(data);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a focus event from SensorControler, point focus is requested at the screen centre, e.g.
     * (540, 1170) for 1080x2340, using screen size rather than view size.
     */
    @Override
    public void onFocus() {
        if (pointFocusListener != null) {
            pointFocusListener.pointFocus(mCamera, screenWidth / 2, screenHeight / 2);
        }
    }


    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height, int previewDegree, boolean isMirror);
    }

    public interface ErrorListener {
        void error();
    }

    public interface PointFocusListener {
        void pointFocus(Camera camera, float x, float y);

    }

    public interface AutoFocusListener {
        void focusSuccess();
    }

    /*********************************缩放操作**********************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index, so a second finger's down event matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_INIT;
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE_ZOOM;
                startDis = ScreenUtil.getTwoPointDistance(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM) {
                    if (event.getPointerCount() < 2) {
                        break;
                    }
                    float endDis = ScreenUtil.getTwoPointDistance(event);
                    // Each 30 px of distance change is one zoom step and the cast truncates toward
                    // zero. From 200 to 275 px gives 2 steps, the zoom is clamped to 0..max and
                    // the baseline moves to 275, so the leftover 15 px is lost. A change under 30
                    // px keeps the baseline, so slow moves add up.
                    int scale = (int) ((endDis - startDis) / 30);
                    if (scale >= 1 || scale <= -1) {
                        int zoom = getZoom() + scale;
                        int maxZoom = getMaxZoom();
                        if (zoom > maxZoom) {
                            zoom = maxZoom;
                        }
                        if (zoom < 0) {
                            zoom = 0;
                        }
                        setZoom(zoom);
                        startDis = endDis;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift within 5 px of the down point on both axes counts as a tap and focuses at
                // the lift point.
                if (Math.abs(lastX - event.getX()) < 5 && Math.abs(lastY - event.getY()) < 5) {
                    if (pointFocusListener != null) {
                        pointFocusListener.pointFocus(mCamera, event.getX(), event.getY());
                    }
                }
                break;
            default:
                break;

        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    /********************************************配置类********************************************/

    /**
     * 配置类
     */
    public class Config {
        /**
         * 尺寸比例
         */
        public float rate;
        /**
         * 预览最小宽度
         */
        public int minPreviewWidth;
        /**
         * 图片最小宽度
         */
        public int minPictureWidth;
    }

    /**
     * Passing null stops frames from being forwarded; frame buffers are still requeued.
     */
    public void setPreviewCallback(@Nullable PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }
}
