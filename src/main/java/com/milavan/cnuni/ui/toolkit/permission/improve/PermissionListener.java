/*
 * Callback for permission outcomes; the denial flag is true only when a permission marked fatal
 * was refused.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import androidx.annotation.NonNull;

public interface PermissionListener {
  void permissionGranted(@NonNull String[] permissions);

  void permissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults, boolean isFatalPermissionMiss);
}
