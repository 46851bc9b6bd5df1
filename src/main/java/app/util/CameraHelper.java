package app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Camera settings for the scan preview: focus mode, preview size, display orientation and the
 * scale that fills the view without distortion.
 */
public final class CameraHelper {
    private CameraHelper() {
    }

    /** Continuous-picture focus where the camera has it, else auto, else null (driver default). */
    public static String getFocusMode(Camera camera) {
        if (camera == null) {
            return null;
        }
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        if (modes == null) {
            return null;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return null;
    }

    /**
     * Scale (about the view's centre) that makes a preview of previewWidth x previewHeight (sensor
     * orientation) cover a view of viewWidth x viewHeight without stretching it. Identity when a
     * size is unknown.
     */
    public static Matrix calculatePreviewMatrix(int viewWidth, int viewHeight, int previewWidth, int previewHeight) {
        Matrix matrix = new Matrix();
        if (viewWidth <= 0 || viewHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            return matrix;
        }
        // the sensor is landscape: in a portrait view the preview is shown turned
        float pw = viewHeight > viewWidth ? previewHeight : previewWidth;
        float ph = viewHeight > viewWidth ? previewWidth : previewHeight;
        float scale = Math.max(viewWidth / pw, viewHeight / ph);
        matrix.setScale(pw * scale / viewWidth, ph * scale / viewHeight);
        return matrix;
    }

    /** The supported preview size whose shape is nearest the view's (ties: the larger one, up to 1920 wide). */
    public static Camera.Size getOptimalPreviewSize(Context context, Camera camera, int width, int height) {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        double target = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > 1920) {
                continue;
            }
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /** Degrees to turn the back camera's preview so it stands upright on the display. */
    public static int getDisplayOrientation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        return (info.orientation - DisplayUtils.getRotation(context) + 360) % 360;
    }
}
