/*
 * Runs the runtime permission flow for one request. doCheck parks the triggers and callback in a
 * static map under a unique key and starts the activity with that key; onResume then runs check to
 * find which permissions are still missing. Missing ones are requested directly, or after an
 * explanation dialog when any of them has a description. The grant result passes through
 * finishWithResult, which may first show a missing-permission dialog for the first trigger that
 * asks for one. doCallBack fills each trigger's result, calls the caller back and finishes the
 * activity.
 */
package com.milavan.ap.feature.impl.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.runtime.MilavanRuntime;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    /**
     * Request code used for every requestPermissions call here; onRequestPermissionsResult handles
     * whatever code arrives the same way.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1800;
    /**
     * The map is static, so entries outlive the activity. onDestroy must remove each entry, or the
     * caller's callback stays referenced; a configuration change keeps it for the recreated one.
     */
    private static HashMap<String, CallBackBean> callbackMap = new HashMap<>();
    /**
     * Intent extra name that carries the map key from doCheck to the started activity.
     */
    private static String KEY_CALLBACK = "key_callback";
    /**
     * Map key of this instance's request, read from the intent in onCreate.
     */
    private String keyOfCallBackBean = "";

    /**
     * Gates check in onResume, so it runs on the first resume and again only after the settings
     * button sets it back to true.
     */
    private boolean needRequireCheck = true;
    /**
     * True while the missing-permission dialog is up; it blocks a second dialog and makes
     * finishWithResult hold the callback until the dialog is answered.
     */
    private boolean isMissingPermissionDialogShown = false;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Injection must happen before the first onResume, because check calls iPermission.
        ARouter.getInstance().inject(this);
        this.keyOfCallBackBean = getIntent().getStringExtra(KEY_CALLBACK);
        needRequireCheck = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            callbackMap.remove(keyOfCallBackBean);
        }
    }

    /**
     * Pairs the caller's triggers with its callback while the activity runs; the same array object
     * is filled in and handed back.
     */
    public static class CallBackBean {
        public CheckCallback callback;
        public PermissionTrigger[] permissionTriggers;

        public CallBackBean(PermissionTrigger[] permissionTriggers, CheckCallback callback) {
            this.permissionTriggers = permissionTriggers;
            this.callback = callback;
        }
    }

    public static void doCheck(Context context, PermissionTrigger[] permissionTriggers, CheckCallback callback) {
        Intent intent = new Intent(context, PermissionActivity.class);
        // Starting an activity from a non-activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key is "callback_" followed by the current millisecond count, extended until it is
        // unique in the map.
        String keyCallBack = "callback_" + MilavanRuntime.getInstance().currentTimeMillis();
        while (callbackMap.containsKey(keyCallBack)) {
            keyCallBack += "_";
        }
        intent.putExtra(KEY_CALLBACK, keyCallBack);
        // Stored before startActivity so the entry already exists when onCreate reads the key.
        callbackMap.put(keyCallBack, new CallBackBean(permissionTriggers, callback));
        context.startActivity(intent);
    }

    /**
     * On success every trigger is marked granted. On failure each trigger is re-checked on its
     * own, so a partial grant shows per trigger: two triggers with only the first granted give
     * results true and false while result stays false.
     */
    private void doCallBack(boolean result) {
        CallBackBean callBackBean = callbackMap.get(keyOfCallBackBean);
        PermissionTrigger[] permissionTriggers = null;
        CheckCallback checkCallback = null;
        if (callBackBean != null) {
            checkCallback = callBackBean.callback;
            permissionTriggers = callBackBean.permissionTriggers;
        }
        if (checkCallback != null) {
            if (permissionTriggers != null && permissionTriggers.length != 0) {
                for (PermissionTrigger trigger : permissionTriggers) {
                    if (result) {
                        trigger.result = true;
                    } else {
                        trigger.result = iPermission.hasPermissions(this, trigger.permission);
                    }
                }
            }
            checkCallback.onCheckResult(result, permissionTriggers);
        }
        // The activity finishes even when no callback was found for the key.
        finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch event to Matrix's trace before normal dispatch.
        AppMethodBeat.traceTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Example: trigger A is granted, B is missing with desc "x" and C is missing with no desc.
     * That gives permissions [B, C] and description "x\n", so the explanation dialog is shown
     * before the request.
     */
    private void check() {
        CallBackBean callBackBean = callbackMap.get(keyOfCallBackBean);
        PermissionTrigger[] permissionTriggers = null;
        if (callBackBean != null) {
            permissionTriggers = callBackBean.permissionTriggers;
        }
        // No stored entry, or no triggers, ends with false and without the missing-permission
        // dialog.
        if (permissionTriggers == null || permissionTriggers.length == 0) {
            finishWithResult(false, false);
            return;
        }

        StringBuffer desBuffer = new StringBuffer();
        List<String> permissionArray = new ArrayList<>();
        boolean needRequire = false;
        for (PermissionTrigger trigger : permissionTriggers) {
            boolean hasPermission = iPermission.hasPermissions(this, trigger.permission);
            if (!hasPermission) {
                needRequire = true;
                permissionArray.add(trigger.permission);
                if (!TextUtils.isEmpty(trigger.desc)) {
                    desBuffer.append(trigger.desc + "\n");
                }
            }
        }
        // Everything is already granted, so the activity finishes with success and skips every
        // dialog.
        if (!needRequire) {
            finishWithResult(true, false);
        } else {
            String[] permissions = permissionArray.toArray(new String[0]);
            String description = desBuffer.toString();
            // Runtime requests exist from API 23 on; below that the result is reported as true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (TextUtils.isEmpty(description)) {
                    requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                } else {
                    PermissionApplyDialog permissionApplyDialog = new PermissionApplyDialog(this);
                    permissionApplyDialog.setMainMsg(description);
                    permissionApplyDialog.setPositiveButton(getApplicationContext().getString(R.string.btn_confirm), (v) -> {
                        requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                        permissionApplyDialog.dismiss();
                    });
                    permissionApplyDialog.setNegativeButton(getApplicationContext().getString(R.string.btn_cancel), (v) -> {
                        permissionApplyDialog.dismiss();
                        // Declining the explanation counts as a denial and can lead to the
                        // missing-permission dialog.
                        finishWithResult(false);
                    });
                    // Not cancelable, so the user must pick a button; confirm leads to the system
                    // request and cancel to a failed finish.
                    permissionApplyDialog.setCancelable(false);
                    permissionApplyDialog.show();
                }
            } else {
                finishWithResult(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for a non-empty array: {0, 0} stays true, while {0, -1} turns false in
        // the loop.
        boolean result = grantResults != null && grantResults.length > 0;
        // Any negative grant code makes the result false; PERMISSION_DENIED is -1. An empty array
        // means the request was cancelled, so the result is false.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] < 0) {
                result = false;
            }
        }
        finishWithResult(result);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before check, so a later resume, for example after the system permission prompt
        // closes, does not start a second check.
        if (needRequireCheck) {
            needRequireCheck = false;
            check();
        }
    }

    private void finishWithResult(boolean result) {
        finishWithResult(result, true);
    }

    /**
     * hasMissing asks for the missing-permission dialog on failure. Paths that already handled it,
     * ended with no triggers or succeeded pass false, so the callback runs directly.
     */
    private void finishWithResult(boolean result, boolean hasMissing) {
        if (!result && hasMissing) {
            PermissionTrigger[] permissionTriggers = new PermissionTrigger[0];
            CallBackBean callBackBean = callbackMap.get(keyOfCallBackBean);
            if (callBackBean != null) {
                permissionTriggers = callBackBean.permissionTriggers;
            }
            // Only the first trigger that wants the dialog and is still not granted gets one, and
            // its texts and permission drive that dialog.
            for (PermissionTrigger permissionTrigger : permissionTriggers) {
                if (permissionTrigger.showMissingDialog && !iPermission.hasPermissions(this, permissionTrigger.permission)) {
                    showMissingPermissionDialog(permissionTrigger.failDes, permissionTrigger.failTip, permissionTrigger.permission);
                    break;
                }
            }
            // While the dialog is up the callback waits; its buttons either restart the check or
            // finish with false.
            if (!isMissingPermissionDialogShown) {
                doCallBack(result);
            }
        } else {
            doCallBack(result);
        }
    }

    private void showMissingPermissionDialog(String mainContent, String subContent, String permission) {
        if (isMissingPermissionDialogShown) return;
        this.isMissingPermissionDialogShown = true;

        // Empty texts fall back to the default strings.
        if (TextUtils.isEmpty(mainContent)) {
            mainContent = getApplicationContext().getString(R.string.permission_miss_content);
        }
        if (TextUtils.isEmpty(subContent)) {
            subContent = getApplicationContext().getString(R.string.permission_miss_sub_des);
        }

        PermissionMissDialog permissionMissDialog = new PermissionMissDialog(this);
        permissionMissDialog.setMainContent(mainContent);
        permissionMissDialog.setSubContent(subContent);
        // The settings button leaves the activity open and sets needRequireCheck, so returning
        // from settings resumes into a fresh check of all triggers.
        permissionMissDialog.setNegativeButton(getApplicationContext().getString(R.string.permission_btn_setting), (v) -> {
            iPermission.goToPermissionSettings(this, permission);
            permissionMissDialog.dismiss();
            this.isMissingPermissionDialogShown = false;
            this.needRequireCheck = true;
        });
        // The refuse button ends the flow with false and passes hasMissing as false, so this
        // dialog is not shown again.
        permissionMissDialog.setPositiveButton(getApplicationContext().getString(R.string.permission_btn_refuse), (v) -> {
            permissionMissDialog.dismiss();
            this.isMissingPermissionDialogShown = false;
            finishWithResult(false, false);
        });
        permissionMissDialog.setCancelable(false);
        permissionMissDialog.show();
    }
}
