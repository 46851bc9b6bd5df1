/*
 * Helpers for the legacy android.hardware.Camera API and for starting the system camera app to
 * take a photo into a given file. getCameraInstance and getDefaultCameraId pick and open a device,
 * and isFlashSupported inspects the parameters of one already open. Both openPicCapture overloads
 * turn the file into a Uri and pass it to takePicture. takePicture asks for the CAMERA permission
 * first and starts the capture activity only once it is granted. The photo is then reported to the
 * caller's onActivityResult under the given request code, and failures reach the user as toasts
 * rather than as exceptions.
 */
package com.milavan.cnuni.service.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.constants.AppConstants;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.ui.permission.BeanPermission;
import com.milavan.cnuni.ui.permission.CnPermission;
import com.milavan.cnuni.ui.permission.PermissionListener;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Camera 相机工具类
 *
 */
public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /**
     * Passing -1 opens the camera that Camera.open() picks by default (the first back-facing one);
     * any other value opens that id. Any failure, for example a camera held by another app or an
     * id out of range, gives null, so callers must check for null and must release the camera when
     * done.
     */
    public static Camera getCameraInstance(int cameraId) {
        Camera c = null;
        try {
            if (cameraId == -1) {
                c = Camera.open(); // attempt to get a Camera instance
            } else {
                c = Camera.open(cameraId);
            }
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * 返回后置摄像头的id；没有后置摄像头时返回最后一个摄像头的id，没有摄像头时返回-1
     */
    public static int getDefaultCameraId() {
        int defaultId;
        int numberOfCameras = Camera.getNumberOfCameras();
        // Starts at -1 so that a device with no cameras skips the loop and returns -1, the same
        // value getCameraInstance reads as "default camera".
        defaultId = -1;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int i = 0;
        // Each pass records the current id before testing it, so the loop stops on the first
        // back-facing camera or ends on the last id. Example: cameras 0=front and 1=back give 1
        // through the break; two front cameras also give 1, because the loop runs out.
        while (i < numberOfCameras) {
            defaultId = i;
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            i++;
        }
        return defaultId;
    }

    /**
     * 获取Uri，表示文件路径
     * 兼容android7.0 FileUriExposedException
     */
    private static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Exception e) {
                CLog.e(TAG, "getUriForFile error\n" + Log.getStackTraceString(e));
            }

            // The authority is the string resource formatted with the package name, and it must
            // match a provider declared in the manifest. If it does not, FileProvider throws
            // IllegalArgumentException, which is caught in openPicCapture and shown as a toast.
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getResources().getString(R.string.file_provider_authority, packageName), file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * Gives false for a null camera, for missing parameters, for a null current flash mode, for a
     * supported list that holds only "off", and for any exception such as one from a released
     * camera. Otherwise it gives true. Example: ["off"] gives false; ["off","torch"] gives true; a
     * null list with a non-null flash mode also gives true.
     */
    public static boolean isFlashSupported(Camera camera) {
        if (camera == null) {
            return false;
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            if (null == parameters) {
                return false;
            }
            if (parameters.getFlashMode() == null) {
                return false;
            }

            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null && supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Only errors raised while building the Uri are caught here. The permission result comes back
     * later through the listener, outside this try.
     */
    public static void openPicCapture(Activity activity, String filePath, int requestCode) {
        try {
            File file = new File(filePath);
            takePicture(activity, getUriForFile(activity, file), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, "启动相机失败，请检查设备是否可以正常使用相机功能");
        }
    }

    /**
     * The intent is built and launched only inside permissionGranted. On denial the user sees a
     * toast and nothing is started, so the caller's onActivityResult is not called at all.
     */
    public static void takePicture(final Activity activity, final Uri imageUri, final int requestCode) {
        BeanPermission beanPermission = new BeanPermission();
        beanPermission.isFatal = true;
        beanPermission.permission = Manifest.permission.CAMERA;
        beanPermission.permissionExplain = AppConstants.PERMISSION_EXPLAIN_CAMERA;
        CnPermission.checkAndRequest(activity, new BeanPermission[]{beanPermission}, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Lets the camera app open the content Uri produced by FileProvider; file Uris
                    // on older versions need no grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                // 设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Because EXTRA_OUTPUT is set, the full-size photo is written to imageUri instead
                // of being returned in the result Intent. The result arrives in the activity's
                // onActivityResult with this requestCode.
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults, boolean hasAlwaysDenied) {
                ToastUtil.show(activity, "您禁止了相机授权");
            }
        });
    }

    /**
     * Does the same as the path overload, for a File that is already built.
     */
    public static void openPicCapture(Activity activity, File file, int requestCode) {
        try {
            takePicture(activity, getUriForFile(activity, file), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, "启动相机失败，请检查设备是否可以正常使用相机功能");
        }
    }
}
