/*
 * Callback for a permission check's outcome; needFinish is true only when the user declines the
 * settings dialog.
 */
package com.milavan.cnuni.ui.permission;

import androidx.annotation.NonNull;

/**
 * 监听回调接口
 */
public interface PermissionListener {

    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions,@NonNull int[] grantResults, boolean needFinish);
}
