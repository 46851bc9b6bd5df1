/*
 * Provider contract for permissions. It can test which are held, send the user to settings with a
 * tip, or check and request a batch of triggers. Batch results are reported through CheckCallback.
 */
package com.milavan.ap.feature.intf.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;

public interface IPermission extends IProvider {

    boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1L) String... perms);

    void goToPermissionSettings(@NonNull Context context,
                                @NonNull String tip);

    void doCheckAndRequest(@NonNull Context context,
                           @NonNull PermissionTrigger[] triggers,
                           CheckCallback callback);


}
