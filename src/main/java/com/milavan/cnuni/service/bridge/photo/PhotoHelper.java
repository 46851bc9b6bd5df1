/*
 * Starts the system image picker and camera capture screens for WindVane bridge calls, and reports
 * launch failures through the caller's callback context. selectPhotoFromAlbum sends an image
 * GET_CONTENT intent and reports success as soon as the picker opens. The picked image comes back
 * to the host activity's onActivityResult under the given request code. takePhoto first asks
 * PermissionChecker for the camera permission. Only in the granted branch does it build an output
 * file under the app's external Pictures/picFolder directory, wrap that file in a FileProvider
 * content URI and hand it to the camera as EXTRA_OUTPUT. PIC_NAME is static state that getUri
 * overwrites whenever it is asked to rename.
 */
package com.milavan.cnuni.service.bridge.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.milavan.cnuni.adaptor.jsbridge.WvCnApiPluginHelper;
import com.milavan.cnuni.adaptor.jsbridge.model.WvCnResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;

import java.io.File;

public class PhotoHelper {
  private static final String TAG = "PhotoHelper";

  /**
   * Set once when the class loads; getUri replaces it with millis + "_Android.jpg" on rename, and
   * takePhoto always renames, so each capture gets a fresh name.
   */
  private static String PIC_NAME = System.currentTimeMillis() + "tempPic.jpg";

  /**
   * 获取潜在URL
   * @return 潜在url
   */
  public static String createPhotoUrl(String postfix) {
    // Only builds a path string and creates nothing; for postfix "id" at millis 1000 it yields
    // ".../DCIM/id_1000_photo.jpg".
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + postfix + "_" +
        System.currentTimeMillis() +
        "_photo.jpg";
  }

  /**
   * 获取URI
   * @param activity activity
   * @return 准备存储图像的URI
   */
  private static Uri getUri(Context activity, boolean rename) {
    // App-specific external storage; the File returned is concatenated through its path string,
    // then "/picFolder/" is appended.
    String folderPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/picFolder/";
    File folderDir = new File(folderPath);
    // mkdirs also creates missing parents; its boolean result is not checked.
    if (!folderDir.exists()) {
      folderDir.mkdirs();
    }

    if (rename) {
      PIC_NAME = System.currentTimeMillis() + "_Android.jpg";
    }

    File file = null;
    try {
      file = new File(folderPath + PIC_NAME);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return Uri.fromFile(file);
  }

  /**
   * 相册中选择照片
   * @param activity activity
   * @param responseCallback 回调
   */
  public static void selectPhotoFromAlbum(Context activity, WVCallBackContext responseCallback, int requestCode) {
    // Without a callback there is nowhere to report a result, so the call only logs and returns.
    if (responseCallback == null) {
      CLog.w(TAG, "selectPhotoFromAlbum", "callback is null");
      return;
    }
    if (activity == null) {
      WvCnApiPlugin.handlerParamNullResult(responseCallback);
      return;
    }

    try {
      // A context that is not an Activity throws ClassCastException here, which the catch below
      // reports as an error.
      Activity act = (Activity) activity;
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("image/*");
      act.startActivityForResult(intent, requestCode);
      // Success means the picker was launched, not that an image was chosen.
      responseCallback.success();
    } catch (Throwable throwable) {
      // The error payload carries success=false plus the throwable's message.
      WVResult result = new WvCnResult();
      result.addData("success", Boolean.FALSE);
      result.addData("msg", throwable.getMessage());
      responseCallback.error(result.toString());
    }
  }

  /**
   * 拍照
   * @param activity activity
   * @param responseCallback 回调
   * @param requestCode requset code（启动界面需要）
   * @param fileProvider FileProvider authority
   */
  public static void takePhoto(final Context activity, final WVCallBackContext responseCallback, final int requestCode,
      final String fileProvider) {
    if (responseCallback == null) {
      CLog.w(TAG, "selectPhotoFromAlbum", "callback is null");
      return;
    }
    if (activity == null) {
      WvCnApiPlugin.handlerParamNullResult(responseCallback);
      return;
    }

    final Activity act = (Activity) activity;

    try {
      BeanPermission cameraPermission = new BeanPermission();
      // The CAMERA permission is the only one checked before capture.
      cameraPermission.isFatal = true;
      cameraPermission.permission = Manifest.permission.CAMERA;
      PermissionChecker.check(activity, new BeanPermission[] { cameraPermission },

          new PermissionListener() {

            @Override
            public void permissionGranted(@NonNull String[] permission) {
              try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Grants the camera app read access to the content URI passed as output.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // rename=true picks a new timestamped file name for this capture.
                Uri outUri = PhotoHelper.getUri(act, true);
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the provider's configured paths, and the catch below reports that.
                Uri contentUri = FileProvider.getUriForFile(activity, fileProvider, new File(outUri.getPath()));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

                // No success callback is sent here; the outcome arrives through onActivityResult
                // with requestCode.
                act.startActivityForResult(intent, requestCode);

                CLog.d(TAG, "takePhoto", "startActivityForResult");

              } catch (Throwable throwable) {
                throwable.printStackTrace();
                CLog.e(TAG, "takePhoto error", throwable.getMessage());
                WVResult result = new WvCnResult();
                result.addData("success", Boolean.FALSE);
                result.addData("msg", throwable.getMessage());
                responseCallback.error(result.toString());
              }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission, @NonNull int[] result, boolean once) {
              CLog.e(TAG, "takePhoto error", "未授权相机权限");
              // A denial is reported with the code HY_PERMISSION_DENIED rather than as a thrown
              // error.
              WvCnResult failedResult = WvCnApiPluginHelper
                  .buildFailedResult("HY_PERMISSION_DENIED", "no take photo permission");
              responseCallback.error(failedResult);
            }

          });

    } catch (Throwable throwable) {
      throwable.printStackTrace();
      CLog.e(TAG, "takePhoto error", throwable.getMessage());
      // Failures raised while setting up the permission check are reported as a null-parameter
      // result.
      WvCnApiPlugin.handlerParamNullResult(responseCallback);
    }
  }

}
