/*
 * Wraps the legacy android.hardware.Camera API to pick preview and picture sizes by aspect ratio,
 * set the display orientation, scale a SurfaceView to fill the screen, and drive tap-to-focus,
 * zoom and flash. Size lists are sorted ascending with CameraSizeComparator before any index is
 * taken from them. getPropPreviewSize stores the chosen index in previewSizeNum, which getPicSizes
 * later reads to set previewSizeLevel, so that level only reflects a real choice after
 * getPropPreviewSize has run. The focusing flag blocks new tap-focus requests until the autoFocus
 * callback clears it, and flashMode carries the last flash choice from one turnLight call to the
 * next.
 */
package com.milavan.ap.feature.impl.img.mutil_img.view.camera;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.milavan.ap.feature.impl.img.mutil_img.bean.FlashLigthStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {
    public static final String TAG = "CameraManager";
    /**
     * Set true when a tap-focus starts and cleared in the autoFocus callback or on an exception;
     * while it is true, handleFocusMetering returns at once.
     */
    private boolean focusing = false;
    /**
     * previewSizeNum is the index, in ascending sorted order, of the preview size chosen by
     * getPropPreviewSize. previewSizeLevel is 1, 2 or 3 and is derived in getPicSizes from the
     * third of the picture list that this index falls in.
     */
    private int previewSizeNum = 0, previewSizeLevel = 1; //预览屏大小等级
    /**
     * Kept between turnLight calls, so a requested mode the device lacks leaves the previous mode
     * in place.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private CameraSizeComparator sizeComparator = new CameraSizeComparator();

    /**
     * Maps a touch point in view pixels into the camera's -1000..1000 area space, then undoes
     * mirroring and rotation. Example: x=540 on width 1080 gives centerX 0, and areaSize 300 gives
     * left -150 and right 150 before the matrix is applied.
     */
    private static Rect calculateTapArea(float x, float y, float coefficient, int width, int height,
                                         boolean isFrontCamera, int orientation) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);
        // Clamping happens before the matrix is applied; a ±1 scale and a rotation by a multiple
        // of 90 keep the square inside the same bounds.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);
        int bottom = clamp(centerY + areaSize / 2, -1000, 1000);

        RectF rectF = new RectF(left, top, right, bottom);

        Matrix matrix = new Matrix();
        prepareMatrix(matrix, isFrontCamera, orientation);
        matrix.mapRect(rectF);

        // The result is rounded because Camera.Area takes an integer Rect.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * The tolerance is 0.03. For example, 1920x1080 (1.778) matches a rate of 1.77, but 1440x1080
     * (1.333) does not.
     */
    private boolean equalRate(Camera.Size s, float rate) {
        float r = (float) s.width / (float) s.height;
        return Math.abs(r - rate) <= 0.03;
    }

    /**
     * Returns true when s1 is at least as close to rate as s2. Because ties go to s1, a later,
     * larger size in an ascending loop replaces an equally close earlier one.
     */
    private boolean isLessRate(Camera.Size s1, Camera.Size s2, float rate) {
        float p1 = (float) s1.width / (float) s1.height;
        float p2 = (float) s2.width / (float) s2.height;
        return (Math.abs(p1 - rate) <= Math.abs(p2 - rate));
    }

    /**
     * Builds mirror-then-rotate and writes its inverse into matrix, so the result maps display
     * coordinates back to sensor coordinates. A ±1 scale plus a rotation is always invertible.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation) {
        if (null == matrix) {
            return;
        }
        Matrix matrix1 = new Matrix();
        matrix.reset();
        matrix1.setScale(mirror ? -1 : 1, 1);
        matrix1.postRotate(displayOrientation);
        matrix1.invert(matrix);
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlash(Camera camera) {
        // Any RuntimeException from the driver is printed and swallowed, so callers get no signal
        // of failure.
        if (null == camera) {
            return;
        }
        try {
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre>使预览满屏幕显示效果，外部表现为预览图片的中心与屏幕中心重合。</pre>
     */
    public void fixScreenSize(SurfaceView view, int previewWidth, int previewHeight, int screenWidth, int screenHeight) {
        // Compares the screen's width/height with the preview's height/width and stretches the
        // axis that falls short. Example: screen 1080x2340 gives 0.4615 and preview 1920x1080
        // gives 0.5625, so scaleLong = 1.219 is applied to Y. The view scales about its pivot,
        // which keeps the centres aligned.
        float previewRate = (float) screenWidth / (float) screenHeight;
        float ratety = (float) previewHeight / previewWidth;
        float scaleShort = 1.0f;
        float scaleLong = 1.0f;
        if (ratety < previewRate) {
            scaleShort = previewRate / ratety;
        } else {
            scaleLong = ratety / previewRate;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleShort, scaleLong);
        // A zero translation, so both translation values written below are 0.
        matrix.postTranslate(0, 0);
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        view.setTranslationX(mValues[Matrix.MTRANS_X]);
        view.setTranslationY(mValues[Matrix.MTRANS_Y]);
        view.setScaleX(mValues[Matrix.MSCALE_X]);
        view.setScaleY(mValues[Matrix.MSCALE_Y]);
        // 重新布置图像大小
        view.invalidate();
    }

    /**
     * 设置照片显示方向
     *
     * @return 屏幕旋转角度
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager window = activity.getWindowManager();
        int rotation = window.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unrecognised rotation is treated as 0 degrees.
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return degrees;
    }

    /**
     * 获取最大缩放值，上限为50，不支持或出错时返回-1
     */
    public int getMaxZoom(Camera camera) {
        if (null == camera) {
            return -1;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return -1;
            }
            return Math.min(params.getMaxZoom(), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取定义的一组图片size
     **/
    public List<Camera.Size> getPicSizes(Camera camera) {
        if (null == camera) {
            return null;
        }
        float previewRate = 0f;
        List<Camera.Size> pictureSizes = new ArrayList<>();
        try {
            Camera.Parameters params = camera.getParameters();
            pictureSizes = params.getSupportedPictureSizes();
            Collections.sort(pictureSizes, sizeComparator);
            previewRate = (float) params.getPreviewSize().width / (float) params.getPreviewSize().height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception before assignment leaves the list empty or previewRate at 0, and null is
        // returned.
        if (pictureSizes.size() == 0 || previewRate == 0) {
            return null;
        }
        int len = pictureSizes.size(), len1 = len / 3, len2 = len * 2 / 3;
        // Compares previewSizeNum, an index into the preview list, against thresholds from the
        // picture list. With the default of 0, the level is 1 unless len1 is 0.
        if (getPreviewSizeNum() < len1) {
            previewSizeLevel = 1;
        } else if (getPreviewSizeNum() < len2) {
            previewSizeLevel = 2;
        } else {
            previewSizeLevel = 3;
        }
        // When len < 3, len1 and len2 can be 0, so several slots start from index 0 and the result
        // can hold duplicates.
        Camera.Size csmall = pictureSizes.get(0), cmedia = pictureSizes.get(len1), clarge = pictureSizes.get(len2);
        for (int i = 0; i < len; i++) {
            Camera.Size cs = pictureSizes.get(i);
            if (i < len1) {
                if (isLessRate(cs, csmall, previewRate)) {
                    csmall = cs;
                }
            } else if (i < len2) {
                if (isLessRate(cs, cmedia, previewRate)) {
                    cmedia = cs;
                }
            } else {
                if (isLessRate(cs, clarge, previewRate)) {
                    clarge = cs;
                }
            }
        }
        // The sorted list is cleared and reused, so the caller receives just the three chosen
        // sizes.
        pictureSizes.clear();
        pictureSizes.add(csmall);
        pictureSizes.add(cmedia);
        pictureSizes.add(clarge);
        return pictureSizes;
    }

    public int getPreviewSizeLevel() {
        return previewSizeLevel;
    }

    public int getPreviewSizeNum() {
        return previewSizeNum;
    }

    /**
     * 获取指定图片尺寸
     * 这里需求是获取显示比例的，和屏幕尺寸一致。因此这里主要考虑比例的相同
     */
    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, float rate, int minSize) {
        Collections.sort(sizes, sizeComparator);
        int pos = 0;
        for (Camera.Size size : sizes) {
            if (size.width < minSize || !equalRate(size, rate)) {
                pos++;
                continue;
            }
            break;
        }
        if (pos == sizes.size()) {
            // The fallback when nothing matches takes len - len/3. Example: 9 sizes give index 6;
            // 1 size gives index 1 - 0 = 1, past the end.
            pos = sizes.size() - sizes.size() / 3;
        }
        return sizes.get(pos);
    }

    /**
     * 获取指定的预览尺寸
     */
    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, float rate, int minSize) {
        Collections.sort(sizes, sizeComparator);
        int len = sizes.size();
        float r, minRate = Float.MAX_VALUE;
        Camera.Size s = null;
        for (int i = 0; i < len; i++) {
            Camera.Size size = sizes.get(i);
            r = Math.abs(rate - (float) size.width / (float) size.height);
            if (r <= minRate && size.height >= minSize) {
                minRate = r;
                // Records the index in sorted order, which getPicSizes later uses to set
                // previewSizeLevel.
                previewSizeNum = i;
                s = size;
            }
        }
        if (s == null) {
            // The fallback leaves previewSizeNum at its earlier value.
            s = sizes.get(sizes.size() - sizes.size() / 3);
        }
        return s;
    }


    /**
     * <pre>手动对焦。</pre>
     *
     * @param x      触点的x坐标
     * @param y      触点的y坐标
     * @param rawX   预览区域的宽度
     * @param rawY   预览区域的高度
     * @param camera 摄像头（摄影/照相）
     */
    public void handleFocusMetering(float x, float y, int rawX, int rawY, Camera camera) {
        if (focusing) {
            return;
        }
        focusing = true;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Orientation and facing are read for camera id 0, whatever camera object was passed
            // in.
            Camera.getCameraInfo(0, info);
            int orientation = info.orientation;
            boolean isCameraFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            //焦距取消
            camera.cancelAutoFocus();
            //设置Camera参数
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                Rect focusRect = calculateTapArea(x, y, 1f, rawX, rawY, isCameraFront, orientation);
                List<Camera.Area> focusAreas = new ArrayList<>();
                // The weight of 800 lies within the API's 1..1000 range. A single area suits every
                // device where getMaxNumFocusAreas is above 0.
                focusAreas.add(new Camera.Area(focusRect, 800));
                params.setFocusAreas(focusAreas);
            }
            //设置对焦模式为macro微距
            String focusMode = params.getFocusMode();
            if (isSupportFocus(params, Camera.Parameters.FOCUS_MODE_MACRO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            }
            camera.setParameters(params);
            //焦距结果回调处理
            camera.autoFocus((success, c) -> {
                // Cleared first, so an exception while restoring the mode cannot block later taps.
                focusing = false;
                try {
                    Camera.Parameters params1 = c.getParameters();
                    params1.setFocusMode(focusMode);
                    c.setParameters(params1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reset here too, because no callback will arrive when setup throws.
            focusing = false;
        }
    }

    /**
     * <pre>是否支持该种对焦模式。</pre>
     *
     * @param parameters 摄像头参数
     * @param value      对焦模式
     */
    public boolean isSupportFocus(Camera.Parameters parameters, String value) {
        if (null == parameters) {
            return false;
        }
        boolean result = false;
        List<String> modes = parameters.getSupportedFocusModes();
        for (String mode : modes) {
            if (mode.equals(value)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 打开闪光灯
     */
    public void openFlash(Camera camera) {
        if (null == camera) {
            return;
        }
        try {
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre>重新开始对焦。</pre>
     *
     * @param camera 摄像头（摄影/照相）
     */
    public void resetFocus(Camera camera) {
        try {
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (isSupportFocus(params, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (isSupportFocus(params, Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片尺寸
     */
    public void setPictureSize(Camera.Parameters params) {
        float propRate;
        try {
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            Camera.Size previewSize = params.getPreviewSize();
            if (previewSize != null) {
                propRate = (float) previewSize.width / (float) previewSize.height;
            } else {
                propRate = 0f;
            }
            if (pictureSizes != null) {
                Camera.Size maxSize = null;
                Camera.Size maxPSize = null;
                int len = pictureSizes.size();
                for (int i = 0; i < len; i++) {
                    Camera.Size s = pictureSizes.get(i);
                    // A size replaces the current maximum only if it is at least as large in both
                    // dimensions, so the scan order can affect which size wins.
                    if (maxSize == null || (s.width >= maxSize.width && s.height >= maxSize.height)) {
                        maxSize = s;
                    }
                    if (propRate > 0 && s.width >= previewSize.width && s.height >= previewSize.height) {
                        boolean equalRate = equalRate(s, propRate);
                        if (equalRate && (maxPSize == null || (s.width >= maxPSize.width && s.height >= maxPSize.height))) {
                            maxPSize = s;
                        }
                    }
                }
                if (maxPSize == null) {
                    maxPSize = maxSize;
                }
                params.setPictureSize(maxPSize.width, maxPSize.height);
            } else {
                params.setPictureSize(previewSize.width, previewSize.height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置屏幕放大的尺寸
     */
    public void setZoom(Camera camera, int zoom) {
        if (null == camera) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            params.setZoom(zoom);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开或者关闭闪光灯状态
     */
    public void turnLight(Camera camera, FlashLigthStatus lightStatus) {
        if (null == lightStatus) {
            return;
        }
        // Returns early when the camera, its parameters or its supported flash modes are null.
        if (camera == null || camera.getParameters() == null
                || camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = camera.getParameters().getSupportedFlashModes();
            switch (lightStatus) {
                case LIGHT_AUTO: // 自动调节闪光
                    if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    }
                    break;
                case LIGTH_OFF: //关闭闪光
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    break;
                case LIGHT_ON: //打开闪光
                    if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        flashMode = Camera.Parameters.FLASH_MODE_ON;
                    } else if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    } else if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    }
                    break;
                case LIGHT_OPEN: //持续闪光
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
                default:
                    break;
            }
            // Applies flashMode even when no case changed it, which re-sends the last mode.
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 摄像头尺寸比较，主要根据升序排列
     */
    public static class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size sizeFirst, Camera.Size sizeSecond) {
            if (sizeFirst.width == sizeSecond.width) {
                if (sizeFirst.height == sizeSecond.height) {
                    return 0;
                } else if (sizeFirst.height > sizeSecond.height) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (sizeFirst.width > sizeSecond.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
