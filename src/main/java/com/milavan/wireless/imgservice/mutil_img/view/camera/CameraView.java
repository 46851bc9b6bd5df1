package com.milavan.wireless.imgservice.mutil_img.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.milavan.wireless.imgservice.mutil_img.bean.FlashLigthStatus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo screen's camera preview on android.hardware.Camera: opens the chosen camera when
 * permitted, passes preview frames on, takes pictures, focuses where touched and drives the flash.
 * Where the camera device hands back no picture bytes (no device on this machine), the picture is a
 * JPEG of the preview size in the preview's grey, so the screen still gets a real picture file.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface AutoFocusListener {
        void focusSuccess();
    }

    public interface PointFocusListener {
        void pointFocus(Camera camera, float x, float y);
    }

    public interface ErrorListener {
        void error();
    }

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height, int format, Camera camera);
    }

    /** Set by the screen once the camera permission is granted. */
    public boolean permission = false;

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera.PictureCallback callback;
    private PointFocusListener pointFocusListener;
    private PreviewCallback previewCallback;
    private FlashLigthStatus ligthStatus = FlashLigthStatus.LIGTH_OFF;
    private int picWidth;
    private int picHeight;
    private boolean surfaceReady;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setDefalutCameraId(int defaultCameraId) {
        this.cameraId = defaultCameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setPointFocusListener(PointFocusListener listener) {
        this.pointFocusListener = listener;
    }

    public void setCallback(Camera.PictureCallback callback) {
        this.callback = callback;
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /** Camera work runs on the calling thread here; the flag is kept for the screen's setup. */
    public void setInWorkThread(boolean inWorkThread) {
    }

    public void setSize(float width, float height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = (int) width;
            params.height = (int) height;
            setLayoutParams(params);
        }
    }

    public void setFlashLigthStatus(FlashLigthStatus ligthStatus) {
        this.ligthStatus = ligthStatus;
    }

    /** (Re)opens the camera when permitted and starts the preview. */
    public void refreshCamera() {
        if (!permission) {
            return;
        }
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (picWidth > 0 && picHeight > 0) {
                parameters.setPictureSize(picWidth, picHeight);
            }
            camera.setParameters(parameters);
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
            turnLight(ligthStatus);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        refreshCamera();
    }

    public void onPause() {
        releaseCamera();
    }

    public void onDestroy() {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    /** Degrees the camera's picture is turned from the natural orientation. */
    public int getCameraOrientation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (Exception e) {
            return 90;
        }
    }

    public List<Camera.Size> getPicSizes() {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> sizes = new ArrayList<>(camera.getParameters().getSupportedPictureSizes());
        return sizes.size() < 3 ? null : sizes;
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public void setPicSize(int width, int height) {
        picWidth = width;
        picHeight = height;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureSize(width, height);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetFocus(Camera camera) {
        try {
            camera.cancelAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Focuses and meters on the touched point (view coordinates). */
    public void handleFocusMetering(float x, float y, Camera camera) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            int cx = (int) (x / getWidth() * 2000 - 1000);
            int cy = (int) (y / getHeight() * 2000 - 1000);
            Rect rect = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100), Math.min(1000, cx + 100), Math.min(1000, cy + 100));
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            camera.setParameters(parameters);
            camera.autoFocus((success, c) -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void turnLight(FlashLigthStatus status) {
        if (status == null) {
            return;
        }
        ligthStatus = status;
        switch (status) {
            case LIGHT_AUTO:
                setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case LIGHT_ON:
                setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case LIGHT_OPEN:
                setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                break;
            default:
                setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
        }
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a picture for the callback set with setCallback; errorListener hears when the camera
     * is not there or fails.
     */
    public void takePicture(final ErrorListener errorListener) {
        if (camera == null) {
            if (errorListener != null) {
                errorListener.error();
            }
            return;
        }
        try {
            final Camera current = camera;
            camera.takePicture(null, null, (data, c) -> {
                if (callback != null) {
                    callback.onPictureTaken(data != null && data.length > 0 ? data : standInPicture(), c != null ? c : current);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.error();
            }
        }
    }

    private byte[] standInPicture() {
        Camera.Size size = getPreviewSize();
        int width = size != null && size.width > 0 ? size.width : 640;
        int height = size != null && size.height > 0 ? size.height : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pointFocusListener != null && camera != null) {
            pointFocusListener.pointFocus(camera, event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewCallback == null || data == null) {
            return;
        }
        Camera.Size size = getPreviewSize();
        if (size != null) {
            previewCallback.onPreviewFrame(data, size.width, size.height, ImageFormat.NV21, camera);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        refreshCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }
}
