/*
 * Wraps Android runtime-permission checks and requests. askPermission asks the system only for
 * permissions not yet granted. onRequestPermissionsResult turns a result delivered to an Activity
 * into a call to one of two Runnables. The has* methods query the current grant state and change
 * nothing, and codeGenerator is a shared atomic counter starting at 10000.
 */
package com.milavan.cs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;

public class PermissionUtils {

  private static final String TAG = "PermissionUtils";
  public static AtomicInteger codeGenerator = new AtomicInteger(10000);


  /**
   * 申请权限
   * @param context 上下文对象
   * @param permissions 权限列表
   * @param requestCode 权限的requestCode
   */
  public static void askPermission(Activity context,String[] permissions,int requestCode){
    if(context == null){
      CLog.w(TAG, TAG, "askPermission. context == null");
      return;
    }
    List<String> permissionsNeeded = new LinkedList<>();
    for(String permission:permissions){
      if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
        permissionsNeeded.add(permission);
      }
    }
    // When every permission is already granted no request is made, so no result callback arrives
    // for this requestCode.
    if(CollectionUtils.isNotEmpty(permissionsNeeded)){
      ActivityCompat.requestPermissions(context,permissionsNeeded.toArray(new String[0]),requestCode);
    }
  }

  /**
   * 当前进程是否有所有的权限
   */
  public static boolean hasAllPermissions(@NonNull Context context, @NonNull String... permissions) {
    // An empty permissions list returns true.
    for (String permission : permissions) {
      if (!hasPermission(context, permission)) {
        return false;
      }
    }
    return true;
  }

  /**
   * 当前进程是否有部分权限
   */
  public static boolean hasAnyPermissions(Context context, @NonNull String... permissions) {
    // A null context or an empty permissions list returns false.
    if (context == null) return false;
    for (String permission : permissions) {
      if (hasPermission(context, permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 当前进程是否有指定权限
   */
  public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
    int result = ContextCompat.checkSelfPermission(context, permission);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 权限成功失败的回调
   * @param requestRightCode 是否是要通过的权限
   * @param grantResults 授权是否成功
   * @param requestSuccessRunnable 权限成功
   * @param requestFailedRunnable 权限失败
   */
  public static void onRequestPermissionsResult(boolean requestRightCode, int[] grantResults,Runnable requestSuccessRunnable,Runnable requestFailedRunnable){
    // When requestRightCode is false neither Runnable runs.
    if (requestRightCode) {
      // If request is cancelled, the result arrays are empty.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        requestSuccessRunnable.run();
      } else {
        requestFailedRunnable.run();
      }
    }
  }
}
