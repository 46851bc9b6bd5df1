package com.milavan.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.sdk.permission.R;

import java.util.HashMap;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionDialog;
import tb.PermissionRequest;

public class CNPermissionActivity extends Activity {

    public static final int REQUEST_CODE_PERMISSIONS = 1800;

    /**
     * Holds callbacks across the hop into this activity because a callback object cannot travel in
     * the Intent; each entry is removed in onDestroy, unless for a configuration change.
     */
    private static HashMap pendingCallbacks = new HashMap();

    private static String keyDesc;

    private static String keyFailTip;

    private static String keyCallback;

    private static String keyPermissions;

    // *************** 成员变量 ***************
    // 用于权限回调
    private PermissionCallback callback;

    // 当前权限
    private String[] permissions = null;

    private String callbackKey;

    static {
        keyPermissions = "key_permissions";
        keyCallback = "key_callback";
        keyDesc = "key_desc";
        keyFailTip = "key_fail_tip";
    }

    /**
     * 单次权限申请
     *
     * @param cxt         上下文
     * @param permissions 申请权限列表
     * @param request     申请权限配置对象
     * @param callback    申请权限结果回调
     */
    public static void start(Context cxt, String[] permissions, PermissionRequest request, PermissionCallback callback) {
        Intent intent = new Intent(cxt, CNPermissionActivity.class);

        String failTip = request.getFailTip();
        String desc = request.getDesc();
        if (!TextUtils.isEmpty(failTip)) {
            intent.putExtra(keyFailTip, failTip);
        }
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra(keyDesc, desc);
        }
        // A non-Activity context must add FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(cxt instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(keyPermissions, permissions);

        // The key is "callback_" followed by the current millisecond count, extended until it is
        // unique in the map.
        String callbackKey = "callback_" + System.currentTimeMillis();
        while (pendingCallbacks.containsKey(callbackKey)) {
            callbackKey += "_";
        }
        intent.putExtra(keyCallback, callbackKey);
        pendingCallbacks.put(callbackKey, callback);

        cxt.startActivity(intent);
    }

    /**
     * The callback runs before the fail tip and finish, and always gets null as its second
     * argument.
     */
    private void finishWithResult(boolean success) {
        if (null != callback) {
            callback.onCheckResult(success, null);
        }

        Intent intent = this.getIntent();
        if (!success && null != intent && null != intent.getExtras() && intent.getExtras().containsKey(keyFailTip)) {
            String failTip = intent.getExtras().getString(keyFailTip);
            if (!TextUtils.isEmpty(failTip)) {
                Toast.makeText(this, failTip, Toast.LENGTH_SHORT).show();
            }
        }
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cnpermission);

        // 获取传递参数
        Intent intent = this.getIntent();
        if (null == intent) {
            this.finish();
            return;
        }

        try {
            permissions = intent.getStringArrayExtra(keyPermissions);
            callbackKey = intent.getStringExtra(keyCallback);
            // A missing or empty permission list finishes without invoking any callback.
            if (null == permissions || permissions.length == 0) {
                this.finish();
                return;
            }

            callback = (PermissionCallback) pendingCallbacks.get(callbackKey);

            // 判断权限中
            boolean result = PermissionChecker2.hasPermissions(this, permissions);
            // When every permission is already granted, no dialog or system prompt is shown.
            if (result) {
                this.finishWithResult(true);
            } else {
                String desc = intent.getStringExtra(keyDesc);
                if (TextUtils.isEmpty(desc)) {
                    // 直接申请权限
                    this.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                } else {
                    // 使用一个 dialog 来展示
                    PermissionDialog tipDialog = new PermissionDialog.Builder(this)
                            .setMessage(desc)
                            .setCancelable(false)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CNPermissionActivity.this.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                                }
                            }).create();
                    tipDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // callbackKey is null if onCreate returned before reading it; removing a null key is
        // harmless for HashMap. A configuration change keeps it for the recreated activity.
        if (!isChangingConfigurations()) {
            pendingCallbacks.remove(callbackKey);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean success = null != grantResults && grantResults.length > 0;
        // Any negative result (denied) fails the whole request; a null or empty grantResults
        // means the request was cancelled, so success is false.
        for (int i = 0; (null != grantResults && i < grantResults.length); ++i) {
            if (grantResults[i] < 0) {
                success = false;
            }
        }
        this.finishWithResult(success);
    }

}
