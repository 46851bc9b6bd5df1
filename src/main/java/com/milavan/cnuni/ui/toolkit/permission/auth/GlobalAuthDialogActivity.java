/*
 * Hosts the first-run consent and runtime permission flow in a screen that closes itself when
 * done. onCreate stores the consent texts and shows the AuthorizePermissionUtil dialogs. Refusing
 * posts an AfterPermissionEvent and ends the process, while agreeing saves a flag and calls
 * handlePermission. handlePermission builds the permission list for the device type taken from the
 * intent and hands it to PermissionChecker, whose last callback runs check. check requests any
 * missing permissions and may show an explanation dialog after a delay. Results, denials and
 * errors all end in hasPermissionGranted, which notifies the static listener and closes the
 * screen.
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.milavan.cnuni.ui.event.AfterPermissionEvent;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionDescDialog;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionsUtil;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.milavan.station.foundation.R;

import tb.EventBusHelper;

public class GlobalAuthDialogActivity extends AppCompatActivity {

    /**
     * Static so a caller can set it before starting this activity. It is cleared after it is
     * notified or when the flow aborts, so it runs at most once.
     */
    public static OnAuthorizedListener sOnAuthorizedListener;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code is treated as a denial.
     */
    public final static int PERMISSION_REQUEST_CODE = 0x40;

    public static int DEVICE_TYPE_PDA = 0;//PDA
    public static int DEVICE_TYPE_PHONE = 1;//手机

    public static String DEVICE_TYPE = "DEVICE_TYPE";

    /**
     * Defaults to DEVICE_TYPE_PDA, which is also the fallback when the intent lacks the extra.
     */
    private int mDeviceType = 0;
    /**
     * Set when a permission result reports a denial. While it is true, the delayed explanation
     * dialog in check is skipped.
     */
    private boolean mHasBeanDenied = false;
    private PermissionDescDialog mPermissionDescDialog;


    private void handlePermission() {
        BeanPermission[] beanPermissions = null;
        // Example: DEVICE_TYPE_PHONE (1) asks only for storage, while PDA (0) asks for storage
        // plus phone state, the second marked non-fatal.
        if (mDeviceType != DEVICE_TYPE_PDA) {
            //非PDA设备
            beanPermissions = new BeanPermission[1];
            BeanPermission beanPermission = new BeanPermission();
            beanPermission.isFatal = true;
            beanPermission.fatalDesc = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限（用于图片上传、下载以及设备信息的临时存储）";
            beanPermission.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            beanPermission.permissionExplain = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限（用于图片上传、下载以及设备信息的临时存储）";
            beanPermissions[0] = beanPermission;
        } else {
            beanPermissions = new BeanPermission[2];
            BeanPermission beanPermission = new BeanPermission();
            beanPermission.isFatal = true;
            beanPermission.fatalDesc = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限\n" +
                    "设备信息读取";
            beanPermission.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            beanPermission.permissionExplain = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限\n" +
                    "设备信息读取";
            beanPermissions[0] = beanPermission;

            BeanPermission beanPermission1 = new BeanPermission();
            beanPermission1.isFatal = false;
            beanPermission1.fatalDesc = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限\n" +
                    "设备信息读取";
            beanPermission1.permission = Manifest.permission.READ_PHONE_STATE;
            beanPermission1.permissionExplain = "为了您正常使用，需要以下权限。\n" +
                    "SD卡写入权限\n" +
                    "设备信息读取";
            beanPermissions[1] = beanPermission1;
        }

        // Copied to a final local so the lambda below can capture it.
        final BeanPermission[] finalBeanPermissions = beanPermissions;
        PermissionChecker.checkInCurrentActivity(this, beanPermissions, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                hasPermissionGranted();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission, @NonNull int[] grantResults,
                                         boolean denied) {
                // A denial still ends in hasPermissionGranted, so the listener is told to continue
                // even without the permission.
                ToastUtil.show(GlobalAuthDialogActivity.this, "您拒绝了必要的权限，部分功能可能将无法使用", Toast.LENGTH_LONG);
                hasPermissionGranted();
            }
        }, () -> {
            check(this, finalBeanPermissions);
        });
    }

    /**
     * 通知授权监听并关闭页面
     */
    private void hasPermissionGranted() {
        // Nulling the listener after the call makes later calls from other paths skip it.
        if (sOnAuthorizedListener != null) {
            sOnAuthorizedListener.onGranted();
            sOnAuthorizedListener = null;
        }
        if (mPermissionDescDialog != null) {
            mPermissionDescDialog.dismiss();
            mPermissionDescDialog = null;
        }
        this.finish();
        // Zero animation ids close the screen without a transition.
        this.overridePendingTransition(0, 0);
    }

    public void check(final Activity activity, final BeanPermission[] beanPermissions) {
        boolean match = false;
        String[] permissions = new String[beanPermissions.length];

        for (int i = 0; i < beanPermissions.length; i++) {
            permissions[i] = beanPermissions[i].permission;
            // Fills each entry's grantResult from the current state. PERMISSION_DENIED_APP_OP
            // counts as denied too, so a permission blocked through app ops is requested again.
            beanPermissions[i].grantResult = androidx.core.content.PermissionChecker.checkSelfPermission(activity, permissions[i]);
        }

        StringBuilder explains = new StringBuilder();
        for (BeanPermission beanPermission : beanPermissions) {
            if (beanPermission.grantResult == PackageManager.PERMISSION_DENIED
                    || beanPermission.grantResult == androidx.core.content.PermissionChecker.PERMISSION_DENIED_APP_OP) {
                match = true;
                // Entries are bulleted with "* " and separated by a blank line; for example, two
                // denied entries give "* A", a blank line, then "* B".
                if (!TextUtils.isEmpty(explains)) {
                    explains.append("\n\n");
                    explains.append("* ");
                    explains.append(beanPermission.permissionExplain);
                } else {
                    explains.append("* ");
                    explains.append(beanPermission.permissionExplain);
                }
            }
        }
        if (match) {
            try {
                // The whole array is passed, including permissions that are already granted.
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                // Reset before each request, so a denial from an earlier round does not suppress
                // the dialog this time.
                mHasBeanDenied = false;
                // Runs 500 ms after the request on the current thread's looper. The dialog appears
                // only if no denial has been recorded by then, and it is stored so
                // hasPermissionGranted can dismiss it.
                new Handler().postDelayed(() -> {
                    if (!TextUtils.isEmpty(explains) && !mHasBeanDenied) {
                        PermissionDescDialog permissionDescDialog = new PermissionDescDialog(activity);
                        permissionDescDialog.setContent(explains.toString());
                        permissionDescDialog.show();
                        mPermissionDescDialog = permissionDescDialog;
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
                // If the request throws, it is not retried; the screen closes and the listener is
                // notified as if the flow had finished.
                hasPermissionGranted();
            }
        } else {
            hasPermissionGranted();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null) {
                // A missing extra falls back to PDA.
                mDeviceType = getIntent().getIntExtra(DEVICE_TYPE, DEVICE_TYPE_PDA);
            }
            AuthorizePermissionUtil.setTitleAndContent(
                    getResources().getString(R.string.authorize_title),
                    getResources().getString(R.string.authorize_content_1)
                            + getResources().getString(R.string.authorize_content_2)
                            + getResources().getString(R.string.authorize_content_3));
            AuthorizePermissionUtil.showAuthenticationDialog(GlobalAuthDialogActivity.this,
                    agree -> {
                        if (agree) {
                            // Saved before permissions are requested, so the consent is recorded
                            // even if the permission step is cut short.
                            SharedPreUtils.getInstance(getApplicationContext()).saveStorage("HAS_AUTHORIZE_ALERT", true);
                            handlePermission();
                        } else {
                            EventBusHelper.getInstance().post(new AfterPermissionEvent(true));
                            finish();
                            // A refusal ends the whole app process, not just this screen; the
                            // event is posted and finish is called before the kill.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            sOnAuthorizedListener = null;
                        }
                    });
        } catch (Exception e) {
            // Any failure while loading the strings or showing the dialog closes the screen and
            // drops the listener without notifying it.
            e.printStackTrace();
            finish();
            sOnAuthorizedListener = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mHasBeanDenied is set on a mismatched request code, on any denied result, or when a
        // recheck with hasPermission still finds a permission missing. In every case the screen
        // then closes.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionsUtil.isGranted(grantResults)) {
                //首次授权后对权限进行判定
                if (!PermissionsUtil.hasPermission(
                        this, permissions)) {
                    mHasBeanDenied = true;
                }
            } else {
                mHasBeanDenied = true;
            }
        } else {
            mHasBeanDenied = true;
        }
        hasPermissionGranted();
    }
}
