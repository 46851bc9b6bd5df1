/*
 * Shows a camera preview for barcode scanning inside a parent FrameLayout, with an optional finder
 * overlay and a flash button. Callers use it in this order: openCamera opens and configures the
 * camera and builds the views. Once setSurfaceCreated(true) has been called, startPreview streams
 * NV21 frames into the BarcodeScanner through three reusable buffers. stopPreview and
 * releaseCamera undo this. The previewing and surfaceCreated flags are shared state that gate
 * every focus operation. Touch points and the decode roi are mapped into the camera driver's
 * -1000..1000 space to set focus areas.
 */
package com.milavan.wireless.android.barcodescancamera.preview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.wireless.android.barcodescancamera.R;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.utils.CameraUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.BarcodeScanner;
import app.util.CameraHelper;
import app.util.CameraPreview;
import app.util.DecodeResultCallback;
import app.util.FlashViewConfig;
import app.util.FocusCompat;
import app.util.OnTorchChangeListener;
import app.util.StatisticConfig;
import app.util.TorchConfig;
import app.util.ViewFinder;
import app.util.ViewIds;

/**
 * 相机视图
 * 　　包含CameraPreview
 * 　　包含CameraPreviewCallback
 */

public class CameraView extends FrameLayout
{
    /**
     * Null until openCamera succeeds and again after releaseCamera; the preview and focus methods
     * return early while it is null.
     */
    private Camera camera;

    // 相机预览回调
    private BarcodeScanner cameraPreviewCallback;

    // 表示当前预览的状态
    private boolean previewing = false;

    // 表示当前surfaceView的状态
    private boolean surfaceCreated = false;

    // 自定义扫码框视图
    private ViewFinder mViewFinderView;

    // 解码配置
    private DecodeConfig decodeConfig;

    // 显示当前相机预览图片的Surface
    private CameraPreview cameraPreview;

    // 当前预览图片的大小
    private Camera.Size previewSize;

    /**
     * Held only so getStatisticConfig can return it; setStatisticConfig also forwards it to the
     * scanner.
     */
    private StatisticConfig statisticConfig;

    /**
     * Created lazily by autoFocusCheck for the current camera and then reused; stopPreview stops
     * it and releaseCamera releases it.
     */
    private FocusCompat focusCompat;

    /**
     * The camera is not opened here; openCamera must be called later with the parent layout.
     */
    public CameraView(Context context, DecodeConfig decodeConfig)
    {
        super(context);
        this.decodeConfig = decodeConfig;
        // The scanner gets this view and the config, and startPreview later registers it as the
        // buffered preview callback.
        this.cameraPreviewCallback = new BarcodeScanner(context, this, decodeConfig);
        // Created with this view but only added as a child in addCameraView.
        this.cameraPreview = new CameraTextureView(getContext(), this);
    }

    /**
     * The preview fills this view, and this view fills the parent.
     */
    private void addCameraView(FrameLayout parentView)
    {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView((View) cameraPreview, layoutParams);

        parentView.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes any view carrying FINDER_VIEW_ID first, so repeated calls through redrawFinderView
     * never stack overlays, then adds the current finder on top if one is set.
     */
    private void addFinderView(FrameLayout parentView)
    {
        View oldFinderView = parentView.findViewById(FINDER_VIEW_ID);
        if (oldFinderView != null) {
            parentView.removeView(oldFinderView);
        }

        if (mViewFinderView == null) {
            return;
        }

        if (mViewFinderView instanceof View) {
            View finderView = (View) mViewFinderView;
            finderView.setId(FINDER_VIEW_ID);

            parentView.addView(finderView);
        } else {
            // A finder that is not a View cannot join the layout; when reached from openCamera,
            // the exception is caught and printed there.
            throw new IllegalArgumentException("IViewFinder object returned by 'createViewFinderView()' " +
                    "should be instance of android.view.View");
        }
    }

    /**
     * Per-instance id for the flash button, used to find and remove the previous button before
     * adding a new one.
     */
    public final int VIEW_ID = ViewIds.newId();

    /**
     * Per-instance id for the finder overlay, used the same way by addFinderView.
     */
    public final int FINDER_VIEW_ID = ViewIds.newId();

    /**
     * Composes a mirror on x (front camera) with a rotation by displayOrientation, and writes the
     * inverse of that transform into outMatrix.
     */
    public static void prepareMatrix(Matrix outMatrix, boolean mirror,
            int displayOrientation) {
        if (outMatrix == null) return;
        // Need mirror for front camera.
        Matrix inMatrix = new Matrix();
        outMatrix.reset();
        inMatrix.setScale(mirror ? -1 : 1, 1);
        inMatrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        inMatrix.invert(outMatrix);
    }

    /**
     * Scales the view point from 0..width/height into -1000..1000 and centres a square of side
     * 400*coefficient on it. It clamps each edge, then maps the rect through prepareMatrix.
     * Example: width 1000 and x 250 give left -500, so left2 is -700 and right2 is -300.
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int width, int height, boolean mirror, int degree) {
        int areaSize = Float.valueOf(400 * coefficient).intValue();

        int left = (int) (x / width * 2000 - 1000);
        int top = (int) (y / height * 2000 - 1000);

        // Each edge is clamped on its own, so a square near the border shrinks rather than shifts:
        // x 0 gives left2 -1000 and right2 -800.
        int left2 = clamp(left - areaSize / 2, -1000, 1000);
        int top2 = clamp(top - areaSize / 2, -1000, 1000);
        int right2 = clamp(left + areaSize / 2, -1000, 1000);
        int bottom2 = clamp(top + areaSize / 2, -1000, 1000);

        RectF rectF = new RectF(left2, top2, right2, bottom2);
        Matrix matrix = new Matrix();
        prepareMatrix(matrix, mirror, degree);
        matrix.mapRect(rectF);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1,382,400 bytes.
     */
    private byte[] createBuffer(Camera.Size cameraSize)
    {
        return new byte[cameraSize.width * cameraSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
    }

    /**
     * Cancels any running autofocus before changing areas. A null rect clears the focus areas;
     * otherwise one area of weight 800 is set. Only focus areas change here, and failures are
     * printed and ignored.
     */
    private void handleFocusMetering(Rect focusArea) {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();

            if (parameters == null) return;

            camera.cancelAutoFocus();

            if (focusArea == null) {
                parameters.setFocusAreas(null);
            } else {
                List<Camera.Area> list = new ArrayList<>();
                Camera.Area area = new Camera.Area(focusArea, 800);
                list.add(area);
                parameters.setFocusAreas(list);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called right after the camera opens. It requests NV21 frames, which matches createBuffer's
     * sizing, and applies CameraHelper's focus mode only when it is non-empty.
     */
    private void initCameraParameters()
    {
        if (camera == null) {
            return;
        }

        try {
            Camera.Parameters parameters = camera.getParameters();

            parameters.setPreviewFormat(ImageFormat.NV21);

            String fMode = CameraHelper.getFocusMode(camera);

            if (!TextUtils.isEmpty(fMode)) {
                parameters.setFocusMode(fMode);
            }
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only with at least one focus area allowed, API level 14 or later, and auto or
     * continuous-picture focus listed. Both focus-area setters return early otherwise.
     */
    private boolean isSupportFocusArea() {
        final Camera.Parameters parameters = camera.getParameters();

        if (parameters == null) return false;

        if (parameters.getMaxNumFocusAreas() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            List<String> fList = parameters.getSupportedFocusModes();
            if (fList != null && (fList.contains(Camera.Parameters.FOCUS_MODE_AUTO) || fList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))) {
                return true;
            }
        }
        return false;
    }

    private boolean isSupportMetering() {
        final Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return false;

        return parameters.getMaxNumMeteringAreas() > 0;
    }

    /**
     * Uses the orientation and facing of camera id 0, treating a front-facing camera as mirrored,
     * and maps the touch across the whole view.
     */
    private Rect calcFocusAreaForTouch(int x, int y) {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, camInfo);

        int degree = camInfo.orientation;
        boolean mirror = camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        return calculateTapArea(x, y, 1f, viewWidth, viewHeight, mirror, degree);
    }

    /**
     * Reads roi as fractions {left, top, width, height} of the view and centres the focus square
     * on its middle. Example: a 1080x1920 view with roi {0.1, 0.3, 0.8, 0.4} gives centre
     * (108+432, 576+384) = (540, 960). With no roi it returns null, which handleFocusMetering
     * turns into clearing the focus areas.
     */
    private Rect calcFocusAreaForRoi() {
        float[] roi = decodeConfig.getRoi();
        if (roi == null) return null;

        float roiWidth = getWidth() * roi[2];
        float roiHeight = getHeight() * roi[3];
        int roiCenterX = (int) (getWidth() * roi[0] + roiWidth / 2);
        int roiCenterY = (int) (getHeight() * roi[1] + roiHeight / 2);

        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, camInfo);

        int degree = camInfo.orientation;
        boolean mirror = camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        return calculateTapArea(roiCenterX, roiCenterY, 1f, getWidth(), getHeight(), mirror, degree);
    }

    private int clamp(int n, int min, int max) {
        if (n > max) return max;
        if (n < min) return min;
        return n;
    }

    /**
     * Returns false without touching the camera when flash is unsupported. The click listener
     * relies on the true result to swap the icon.
     */
    public boolean closeFlash()
    {
        if (!CameraUtils.isFlashSupported(camera)) {
            return false;
        }

        CameraUtils.turnOffFlash(camera);
        return true;
    }

    /**
     * 获取摄像机
     *
     * @return
     */
    public Camera getCamera()
    {
        return camera;
    }

    public Camera.Size getPreviewSize()
    {
        return previewSize;
    }

    public StatisticConfig getStatisticConfig() {
        return statisticConfig;
    }

    /**
     * Reports false whenever flash is unsupported, so callers cannot tell "off" from "absent".
     */
    public boolean isFlashOpen()
    {
        if (!CameraUtils.isFlashSupported(camera)) {
            return false;
        }

        return CameraUtils.isTorchOn(camera);
    }

    /**
     * Does not start the preview; startPreview still needs surfaceCreated. Any exception is
     * printed, and the remaining steps are skipped.
     */
    public void openCamera(FrameLayout parentView)
    {
        try {
            this.camera = CameraUtils.openBackCamera();
            initCameraParameters();

            // 移除父视图的所有子View
            parentView.removeAllViews();

            addCameraView(parentView);

            addFinderView(parentView);

            // Placing the button needs the parent's measured size and the finder rectangle, so
            // this step is deferred to the parent's next global layout.
            addFlashView(parentView);

            if (cameraPreviewCallback != null) {
                cameraPreviewCallback.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean openFlash()
    {
        if (!CameraUtils.isFlashSupported(camera)) {
            return false;
        }

        CameraUtils.turnOnTorch(camera);
        return true;
    }

    public void redrawFinderView(FrameLayout parentView)
    {
        addFinderView(parentView);
    }

    public void redrawFlashView(FrameLayout parentView)
    {
        // Unlike openCamera, this places the button right away from the parent's current size.
        addFlashImageViewToParent(parentView);
    }

    /**
     * Stops the preview first so no frames or focus callbacks reach a released camera. The scanner
     * is then stopped and dropped, so later setters that forward to it do nothing.
     */
    public void releaseCamera()
    {
        try {
            stopPreview();

            if (cameraPreviewCallback != null) {
                cameraPreviewCallback.stop();
            }
            cameraPreviewCallback = null;

            if (focusCompat != null) {
                focusCompat.release();
            }

            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置解码配置
     *
     * @param decodeConfig
     */
    public void setDecodeConfig(DecodeConfig decodeConfig)
    {
        // Pushes the config to the scanner, then processRoi refocuses only if the roi changed.
        this.decodeConfig = decodeConfig;

        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.applyConfig(decodeConfig);
        }

        // 处理roi
        processRoi();
    }

    /**
     * 设置解码结果回调
     *
     * @param decodeResultCallback
     */
    public void setDecodeResultCallback(DecodeResultCallback decodeResultCallback)
    {
        // Has no effect once releaseCamera has dropped the scanner.
        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.setResultListener(decodeResultCallback);
        }
    }

    /**
     * Two nulls are equal and a single null is not. Otherwise the lengths must match and each pair
     * must differ by at most 1e-6, so {0.5f} equals {0.5000005f}.
     */
    private boolean areFloatArraysEqual(float[] a1, float[] a2)
    {
        if ((a1 == null) && (a2 == null)) {
            return true;
        }

        if (!(a1 != null && a2 != null)) {
            return false;
        }

        if (a1.length != a2.length) {
            return false;
        }

        int l = a1.length;
        for (int i = 0; i < l; i++) {
            if (Math.abs(a1[i] - a2[i]) > 0.000001f) {
                return false;
            }
        }

        return true;
    }

    /**
     * The roi last handled by processRoi; comparing against it avoids refocusing when an unchanged
     * config is set again.
     */
    private float[] lastRoi = null;

    /**
     * lastRoi is recorded even when setupFocusAreas returned early because the preview was not
     * running. startPreview applies the current roi itself, so that roi still reaches the camera.
     */
    private void processRoi()
    {
        try {
            if (decodeConfig != null && !areFloatArraysEqual(decodeConfig.getRoi(), lastRoi)) {
                setupFocusAreas();
                autoFocusCheck();
                lastRoi = decodeConfig.getRoi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works only while the preview runs on a created surface; the focus area follows the roi
     * centre.
     */
    private void setupFocusAreas() {
        try {
            if (decodeConfig == null || camera == null || !previewing || !surfaceCreated) {
                return;
            }
            if (!isSupportFocusArea()) return;

            Rect rect = calcFocusAreaForRoi();
            handleFocusMetering(rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the translation and scale entries of the matrix onto this view's transform
     * properties.
     */
    private void adjustSurfaceViewSize(Camera.Size previewSize)
    {
        Matrix matrix = CameraHelper.calculatePreviewMatrix(getWidth(), getHeight(), previewSize.width, previewSize.height);

        float[] v = new float[9];
        matrix.getValues(v);

        setTranslationX(v[Matrix.MTRANS_X]);
        setTranslationY(v[Matrix.MTRANS_Y]);
        setScaleX(v[Matrix.MSCALE_X]);
        setScaleY(v[Matrix.MSCALE_Y]);

        invalidate();
    }

    /**
     * The current flash button, replaced on each placement; setFlashImageViewOn and
     * setFlashImageViewOff update its icon.
     */
    private ImageView flashImageView;

    /**
     * While null, no button is added; it must be set before the deferred layout callback runs.
     */
    private FlashViewConfig flashViewConfig;

    /**
     * A positive topMargin is used as is. Otherwise the button sits 30px below the finder frame,
     * or at 0 with no finder, and is pulled up to 30px above the bottom if it would overflow.
     * Example: frame bottom 1500, parent height 1600, size 120 gives 1530+120 > 1600, so the
     * margin becomes 1450.
     */
    private void addFlashImageViewToParent(FrameLayout parent)
    {
        if (flashViewConfig == null) return;

        // remove previous view
        View preFlashImageView = parent.findViewById(VIEW_ID);
        if (preFlashImageView != null) {
            parent.removeView(preFlashImageView);
        }

        // if flash view is not enable , just return
        if (!flashViewConfig.enabled) return;

        int size = flashViewConfig.size;

        flashImageView = new ImageView(getContext());
        flashImageView.setId(VIEW_ID);
        // The icon starts as "off" whatever the torch state; the click handler swaps it after a
        // successful toggle.
        flashImageView.setImageResource(R.drawable.ic_flash_off);
        flashImageView.setOnClickListener(flashImageViewOnClickListener);
        flashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        parent.addView(flashImageView, new FrameLayout.LayoutParams(size, size));
        FrameLayout.LayoutParams flashImageViewParams = (FrameLayout.LayoutParams) flashImageView.getLayoutParams();
        int margin;
        if (flashViewConfig.topMargin > 0) {
            margin = flashViewConfig.topMargin;
            flashImageViewParams.topMargin = margin;
        } else {
            if (mViewFinderView != null) {
                Rect rect = mViewFinderView.getFramingRect();
                // Returning here leaves the button already added with zero margins, at the
                // parent's top-left.
                if (rect == null) return;

                margin = rect.bottom + 30;
                flashImageViewParams.topMargin = margin;
            } else {
                flashImageViewParams.topMargin = 0;
            }

            if (parent.getHeight() < (flashImageViewParams.topMargin + size)) {
                margin = parent.getHeight() - size - 30;
                flashImageViewParams.topMargin = margin;
            }
        }

        // Centres horizontally: a 1080px parent and 120px button give leftMargin 480.
        margin = parent.getWidth() / 2 - size / 2;
        flashImageViewParams.leftMargin = margin;
        flashImageView.setLayoutParams(flashImageViewParams);
    }

    /**
     * Nothing is scheduled if the parent or its observer is null.
     */
    private void addFlashView(FrameLayout parent)
    {
        if (parent == null) return;

        if(parent.getViewTreeObserver() == null)return;

        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Unregistering first means the layout pass caused by adding the button does not
                // run this again.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addFlashImageViewToParent(parent);
            }
        });
    }

    /**
     * The icon changes only when the flash call reports success, so it stays unchanged on devices
     * without flash.
     */
    private View.OnClickListener flashImageViewOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (isFlashOpen()) {
                // 关闭闪光灯成功
                if (closeFlash()) {
                    setFlashImageViewOff();
                }
            } else {
                if (openFlash()) {
                    setFlashImageViewOn();
                }
            }
        }
    };

    /**
     * Stores the finder for addFinderView and flash placement and passes it to the scanner. It is
     * not added to the layout here; openCamera or redrawFinderView does that.
     */
    public void setFinderView(ViewFinder viewFinderView)
    {
        this.mViewFinderView = viewFinderView;

        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.onCameraEvent(viewFinderView);
        }
    }

    public void setFlashImageViewOff()
    {
        if (flashImageView != null) {
            flashImageView.setImageResource(R.drawable.ic_flash_off);
        }
    }

    public void setFlashImageViewOn()
    {
        if (flashImageView != null) {
            flashImageView.setImageResource(R.drawable.ic_flash_on);
        }
    }

    public void setFlashViewConfig(FlashViewConfig flashViewConfig)
    {
        this.flashViewConfig = flashViewConfig;
    }

    public void setOnTorchChangeListener(OnTorchChangeListener lightListener)
    {
        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.setLightListener(lightListener);
        }
    }

    public void setStatisticConfig(StatisticConfig statisticConfig)
    {
        this.statisticConfig = statisticConfig;

        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.setReporter(statisticConfig);
        }
    }

    public void setSurfaceCreated(boolean surfaceCreated)
    {
        // Only records the state; setting it true does not start the preview by itself.
        this.surfaceCreated = surfaceCreated;
    }

    public void setTorchConfig(TorchConfig torchConfig)
    {
        if (cameraPreviewCallback != null) {
            cameraPreviewCallback.setFrameListener(torchConfig);
        }
    }

    /**
     * Sets a focus area around the touch, switches to auto focus for a single autoFocus run, and
     * restores the previously read mode in the callback.
     */
    public void setupFocusAreasForTouch(int x, int y) {
        try {
            if (camera == null) return;
            if (!previewing || !surfaceCreated) return;
            if (!isSupportFocusArea()) return;

            Rect rect = calcFocusAreaForTouch(x, y);
            handleFocusMetering(rect);

            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                final String focusMode = parameters.getFocusMode();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);

                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // This camera is the callback's parameter, which shadows the field.
                        if (camera == null) return;

                        try {
                            Camera.Parameters params = camera.getParameters();
                            if (params != null) {
                                params.setFocusMode(focusMode);
                                camera.setParameters(params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while previewing on a created surface and when auto or continuous-picture focus is
     * supported. The FocusCompat is built once, for the camera open at that time.
     */
    private void autoFocusCheck() {
        try {
            if (camera == null) return;

            if (!previewing || !surfaceCreated) return;

            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) return;

            List<String> fList = parameters.getSupportedFocusModes();
            if (fList == null || (!fList.contains(Camera.Parameters.FOCUS_MODE_AUTO) && !fList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))) {
                return;
            }

            if (focusCompat == null) {
                focusCompat = new FocusCompat(camera);
            }
            focusCompat.startAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPreview()
    {
        // Guards against a second start while one is running, which would otherwise queue extra
        // buffers.
        if (previewing) {
            return;
        }

        if (!surfaceCreated) {
            return;
        }

        // The flag is set before the try block; if this call throws part-way, the preview is torn
        // down again and the flag is cleared so a later call can retry.
        previewing = true;

        try {
            if (this.cameraPreview != null) {
                this.cameraPreview.addCallback();
            }

            if (camera != null) {
                // 获取配置
                Camera.Parameters previewParams = camera.getParameters();

                List<String> focusModes = previewParams.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    camera.cancelAutoFocus();
                }

                if (this.cameraPreview != null) {
                    this.cameraPreview.setDisplayHolder(camera);
                }

                Camera.Size cameraSize = CameraHelper.getOptimalPreviewSize(getContext(), camera, getWidth(), getHeight());
                if (cameraSize != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPreviewSize(cameraSize.width, cameraSize.height);
                    camera.setParameters(parameters);
                }

                camera.setDisplayOrientation(CameraHelper.getDisplayOrientation(getContext()));

                // The size is read back from the camera rather than taken from cameraSize, so the
                // buffers match the active size even when cameraSize is null.
                previewSize = camera.getParameters().getPreviewSize();

                // With setPreviewCallbackWithBuffer, a frame is dropped when no buffer is queued.
                // Three buffers let the camera fill one while others are in use.
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.addCallbackBuffer(createBuffer(previewSize));

                camera.setPreviewCallbackWithBuffer(cameraPreviewCallback);
                camera.startPreview();
            }

            // Both focus steps return early unless previewing is true, so they run only after the
            // flag is set and the preview has started.
            setupFocusAreas();

            autoFocusCheck();
        } catch (Exception e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    public void stopPreview()
    {
        // The flag is cleared first, so this is a no-op when called again or when no preview was
        // started.
        if (!previewing) {
            return;
        }

        previewing = false;

        try {
            if (cameraPreview != null) {
                cameraPreview.removeCallback();
            }

            if (camera != null) {
                camera.cancelAutoFocus();
                // Detaching the frame callback before stopPreview means no further frames reach
                // the scanner.
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();

            }

            if (focusCompat != null) {
                focusCompat.stopAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles like the button's click handler but leaves the button icon unchanged.
     */
    public void toggleFlash()
    {
        if (!CameraUtils.isFlashSupported(camera)) {
            return;
        }

        if (this.isFlashOpen()) {
            closeFlash();
        } else {
            openFlash();
        }
    }
}
