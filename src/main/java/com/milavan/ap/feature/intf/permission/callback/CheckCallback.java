/*
 * Receives whether every permission was granted, with the triggers carrying per-permission
 * results.
 */
package com.milavan.ap.feature.intf.permission.callback;

import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;

public interface CheckCallback {

    void onCheckResult(boolean hasAllPermissions, PermissionTrigger[] permissionTriggers);
}
