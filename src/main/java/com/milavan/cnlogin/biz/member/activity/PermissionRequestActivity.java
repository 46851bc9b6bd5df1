/*
 * Runs real-person authentication for a web page and reports the result back to it as a JSON
 * string. open stores the WVCallBackContext in RouterDataHelper and puts only its key and the
 * business source in the Intent. initViews reads both back and then calls handleRpAuthPermission.
 * That method first needs camera permission; when it is missing, a dialog explains why and the
 * request follows its dismissal. onRequestPermissionsResult then retries authentication or reports
 * failure and finishes.
 */
package com.milavan.cnlogin.biz.member.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.CnmRpAuth;
import com.milavan.cnlogin.biz.cnloginsdk.model.CnMemberRpAuthCallback;
import com.milavan.cnlogin.biz.cnloginsdk.ui.widget.AlertDialogHelper;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.common.util.PermissionUtils;
import com.milavan.cnlogin.biz.common.util.RouterDataHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 权限申请页面
 */
public class PermissionRequestActivity extends BaseActivity {

    /**
     * ARGS_CALLBACK is both the Intent extra name and the name passed to RouterDataHelper.put.
     */
    private static final String ARGS_CALLBACK = "args_wvCallback";
    private static final String ARGS_BIZ_SOURCE = "args_bizSource";
    /**
     * Set in initViews and read again when the permission result arrives; stays null if initViews
     * returned early, and the callback methods then send nothing.
     */
    private WVCallBackContext wvCallBackContext;

    public static final int REQUEST_RP_AUTH_CAMERA = 1090;

    /**
     * These are sent as the strings "true" and "false", not JSON booleans.
     */
    public static final String CNM_JS_API_TRUE = "true";
    public static final String CNM_JS_API_FALSE = "false";
    public static final String CNM_JS_API_SUCCESS = "success";
    public static final String CNM_JS_API_DATA = "data";
    public static final String CNM_JS_API_ERROR_CODE = "errorCode";
    public static final String CNM_JS_API_ERROR_MESSAGE = "errorMsg";

    /**
     * Kept in a field so a retry from onRequestPermissionsResult can reuse it.
     */
    private String bizSource = "";

    @Override
    public void initViews() {
        super.initViews();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        bizSource = intent.getStringExtra(ARGS_BIZ_SOURCE);
        String routerDataKey = intent.getStringExtra(ARGS_CALLBACK);
        // Without a business source or callback key, the method returns without starting
        // authentication.
        if (TextUtils.isEmpty(bizSource) || TextUtils.isEmpty(routerDataKey)) {
            return;
        }

        // The key came from open, which stored a WVCallBackContext under it.
        wvCallBackContext = (WVCallBackContext) RouterDataHelper.getInstance().get(routerDataKey);
        handleRpAuthPermission(this, bizSource, wvCallBackContext);
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_PermissionRequest);
    }

    public static void open(Context context, String bizSource, WVCallBackContext wvCallBackContext) {
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        // The callback object stays in RouterDataHelper; only the key returned by put travels in
        // the Intent.
        String key = RouterDataHelper.getInstance().put(ARGS_CALLBACK, wvCallBackContext);
        intent.putExtra(ARGS_CALLBACK, key);
        intent.putExtra(ARGS_BIZ_SOURCE, bizSource);
        context.startActivity(intent);
    }

    public void handleRpAuthPermission(final Context context, String bizSource, final WVCallBackContext wvCallBackContext) {
        final String[] permissions = {Manifest.permission.CAMERA};
        if (!PermissionUtils.checkPermissions(context, permissions)) {
            AlertDialogHelper.showPmsAlert(context, ResourceUtil.getString(R.string.cnUserBiz_pms_camera_check, ResourceUtil.getString(R.string.app_name)), new AlertDialogHelper.DialogDismissCallback() {
                @Override
                public void doAfterDialogDismiss() {
                    // Requesting permissions needs an Activity; for any other context the dialog
                    // closes with no request.
                    if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context, permissions, PermissionRequestActivity.REQUEST_RP_AUTH_CAMERA);
                    }
                }
            });
            // Authentication waits until the permission result calls this method again.
            return;
        }
        // Success sends no data, failure passes the SDK's code and message, and the page finishes
        // either way.
        CnmRpAuth.rpAuth(context, bizSource, new CnMemberRpAuthCallback() {
            @Override
            public void onCompletion(boolean result, String traceId, String errorCode, String errorMessage) {
                if (result) {
                    callbackSuccess(wvCallBackContext, null);
                } else {
                    callbackFail(wvCallBackContext, errorCode, errorMessage);
                }
                finish();
            }
        });

    }

    /**
     * Empty or null code and message are left out, so callbackFail(ctx, null, null) sends only
     * success "false"; both outcomes go through success(), so the page must read the "success"
     * field.
     */
    public void callbackFail(WVCallBackContext wvCallBackContext, String errorCode, String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", CNM_JS_API_FALSE);
        if (errorCode != null && errorCode.length() > 0) {
            jsonObject.put(CNM_JS_API_ERROR_CODE, errorCode);
        }

        if (errorMessage != null && errorMessage.length() > 0) {
            jsonObject.put(CNM_JS_API_ERROR_MESSAGE, errorMessage);
        }

        if (wvCallBackContext != null) {
            wvCallBackContext.success(jsonObject.toJSONString());
        }
    }

    /**
     * With null data the JSON holds only success "true".
     */
    public void callbackSuccess(WVCallBackContext wvCallBackContext, Object data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", CNM_JS_API_TRUE);
        if (data != null) {
            jsonObject.put(CNM_JS_API_DATA, data);
        }
        if (wvCallBackContext != null) {
            wvCallBackContext.success(jsonObject.toJSONString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RP_AUTH_CAMERA:
                // An empty grantResults array skips all handling below.
                if (grantResults.length > 0) {
                    // Every requested permission must be granted; only CAMERA is requested here,
                    // so there is one result.
                    boolean granted = true;
                    for (int r : grantResults) {
                        if (r != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }

                    if (granted) {
                        // Runs again now that the check passes, which starts authentication.
                        handleRpAuthPermission(this, bizSource, wvCallBackContext);
                    } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // Camera denied: show a toast, report failure with no code or message,
                        // then close.
                        Toast.makeText(this, ResourceUtil.getString(R.string.cnUserBiz_pms_camera_grant), Toast.LENGTH_SHORT).show();
                        callbackFail(wvCallBackContext, null, null);
                        finish();
                    } else {
                        Toast.makeText(this, ResourceUtil.getString(R.string.cnUserBiz_pms_storage_grant), Toast.LENGTH_SHORT).show();
                        callbackFail(wvCallBackContext, null, null);
                        finish();
                    }

                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch event to Matrix's trace before normal dispatch.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to Matrix's trace after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
