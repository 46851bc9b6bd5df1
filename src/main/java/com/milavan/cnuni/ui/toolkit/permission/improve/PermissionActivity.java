/*
 * Requests a set of permissions for a caller whose PermissionListener is stored in PermissionsUtil
 * under a key. onCreate reads the permission beans, key, grant-any and custom-dialog flags from
 * the intent. onResume runs check, which asks the system for the whole set when any permission is
 * missing. onRequestPermissionsResult then routes to permissionsGranted or permissionsDenied, each
 * of which fetches the listener by key, notifies it and finishes without animation. When a fatal
 * permission is refused and the custom dialog is enabled, a PermissionMissDialog stays up instead,
 * so the user can give up or open the settings.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.ResourceUtils;
import com.milavan.cnuni.ui.runtime.CnUiRuntime;

import java.util.Locale;

public class PermissionActivity extends AppCompatActivity {

    public static final String PERMISSION_PARAM_PERMISSION_BEAN = "permission_bean";
    public static final String PERMISSION_PARAM_IS_OPEN_CUSTOM_PERMISSION_DIALOG = "is_open_custom_permission_dialog";
    public static final String PERMISSION_PARAM_GRANT_ANY = "grant_any";
    public static final String PERMISSION_PARAM_KEY = "key";
    /**
     * Request code 0x40 (64) tags the request made in check; with any other code, only the
     * grant-any branch can reach the granted path.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x40;
    /**
     * Read from the intent; its order matches the permissions array sent to the system, so
     * permissionsDenied can pair mBeanPermissions[i] with grantResults[i].
     */
    private BeanPermission[] mBeanPermissions;
    private boolean isRequireCheck;//判定是否需要检测，防止不必要的检测

    private String key;
    private boolean grantAny;
    private boolean mHasBeanDenied = false;

    /**
     * Static, so every instance shares them; each onCreate reloads them from string resources, and
     * cancelText and confirmText label the miss dialog's buttons.
     */
    private static String title;
    private static String content;
    private static String cancelText;
    private static String confirmText;
    /**
     * Keeps a second miss dialog from stacking when several fatal permissions are denied; it is
     * set after show and cleared by either button.
     */
    private boolean isMissingPermissionDialogShown = false;

    private boolean isOpenCustomPermissionDialog;//是否开启自定义的弹窗

    private static final String TAG = "PermissionActivity";

    /**
     * Passing 0, 0 to overridePendingTransition drops the exit animation, so the activity closes
     * without a visible transition.
     */
    private void finishPermissionActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Writes each system result back into the matching bean, then looks for a denied fatal
     * permission. Without the custom dialog, the first fatal denial notifies the listener with
     * true and finishes. With it, the miss dialog is shown and the activity stays open. Example:
     * CAMERA fatal and granted with LOCATION non-fatal and denied gives no fatal denial, so the
     * listener gets permissionDenied with false.
     */
    private void permissionsDenied(@androidx.annotation.NonNull final String[] permissions, @androidx.annotation.NonNull final int[] grantResults) {
        boolean hasFatalPermissionDenied = false;
        for (int i = 0, len = permissions.length; i < len; i++) {
            BeanPermission beanPermission = mBeanPermissions[i];
            int grantResult = grantResults[i];
            beanPermission.grantResult = grantResult;

            // -2 is androidx PermissionChecker's app-op denial code, and it counts as denied just
            // as in check.
            if (grantResult == PackageManager.PERMISSION_DENIED || grantResult == -2) {
                if (beanPermission.isFatal) {
                    hasFatalPermissionDenied = true;
                    //不使用sdk自带弹窗
                    if (!isOpenCustomPermissionDialog) {
                        PermissionListener permissionListener = PermissionsUtil.fetchListener(key);
                        if (permissionListener != null) {
                            permissionListener.permissionDenied(permissions, grantResults, true);
                        }
                        finishPermissionActivity();
                        // The break keeps a later fatal permission from notifying the listener a
                        // second time or calling finish again.
                        break;
                    }else {
                        //弹出拒绝权限弹框
                        if (!isMissingPermissionDialogShown) {
                            String explanation = beanPermission.permissionExplain;
                            String fatalDesc = beanPermission.fatalDesc;
                            showMissingPermissionDialogForIntl(explanation, fatalDesc, permissions, grantResults);
                        }
                    }
                }
            }
        }

        // Reached only with no fatal denial: non-fatal refusals still end as a denial with false,
        // and the activity closes.
        if (!hasFatalPermissionDenied) {
            PermissionListener permissionListener = PermissionsUtil.fetchListener(key);
            if (permissionListener != null) {
                permissionListener.permissionDenied(permissions, grantResults, false);
            }
            finishPermissionActivity();
        }
    }

    private void permissionsGranted(@NonNull String[] permissions) {
        PermissionListener permissionListener = PermissionsUtil.fetchListener(key);
        if (permissionListener != null) {
            permissionListener.permissionGranted(permissions);
        }
        finishPermissionActivity();
    }

    /**
     * Builds the miss dialog from the bean's explanation and fatal description. Because it is not
     * cancelable, the user must pick a button. Cancel reports a fatal denial and finishes. Confirm
     * opens the app settings and leaves the activity open, so a later onResume can run check
     * again.
     */
    private void showMissingPermissionDialogForIntl(String explanation, String fatalDesc, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        PermissionMissDialog dialog = new PermissionMissDialog(this);
        dialog.setMainContent(explanation);
        dialog.setSubContent(fatalDesc);
        dialog.setNegativeButton(cancelText, v -> {
            isMissingPermissionDialogShown = false;
            PermissionListener permissionListener = PermissionsUtil.fetchListener(key);
            if (permissionListener != null) {
                permissionListener.permissionDenied(permissions, grantResults, true);
            }
            finishPermissionActivity();
        });
        dialog.setPositiveButton(confirmText, v -> {
            isMissingPermissionDialogShown = false;
            PermissionsUtil.gotoSetting(PermissionActivity.this);
        });
        dialog.setCancelable(false);
        dialog.show();
        isMissingPermissionDialogShown = true;
    }

    /**
     * Applies the app language before resources are created. It prefers the context refreshed by
     * CnUiRuntime. Otherwise it copies the base configuration and sets ResourceUtils' locale when
     * that is non-null, keeping the system locale if it is null.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        //刷新语言配置
        Context refreshContext = CnUiRuntime.getInstance().refreshLanguage(newBase);
        if(refreshContext != null){
            super.attachBaseContext(refreshContext);
        }else {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            Locale locale = ResourceUtils.getLocale();
            if (locale != null) {
                // 将locale设置给configuration
                configuration.locale = locale;
            }
            Context context = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(context);
        }
    }

    /**
     * Reads the current state of every bean with androidx PermissionChecker and stores it in
     * grantResult.
     */
    public void check(Activity context, BeanPermission[] beanPermissions) {
        String[] permissions = new String[beanPermissions.length];
        int permissionResult;
        for (int i = 0; i < beanPermissions.length; i++) {
            String permission = permissions[i] = beanPermissions[i].permission;
            permissionResult = androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
            beanPermissions[i].grantResult = permissionResult;
        }

        boolean hasPermissionDenied = false;
        StringBuilder permissionSb = new StringBuilder();
        for (BeanPermission bp : beanPermissions) {
            if (bp.grantResult == PackageManager.PERMISSION_DENIED || bp.grantResult == -2) {
                hasPermissionDenied = true;
                if (!TextUtils.isEmpty(permissionSb)) {
                    permissionSb.append("\n\n");
                    permissionSb.append("* ").append(bp.permissionExplain);
                } else {
                    permissionSb.append("* ").append(bp.permissionExplain);
                }
            }
        }

        // When any permission is denied, the whole array is requested rather than only the missing
        // ones, so the result arrays stay aligned with mBeanPermissions; with none denied, the
        // caller gets success at once.
        if (hasPermissionDenied) {
            try {
                ActivityCompat.requestPermissions(context, permissions, PERMISSION_REQUEST_CODE);
                mHasBeanDenied = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            permissionsGranted(permissions);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.i("PermissionActivity", "PermissionActivity onCreate");
        // Without the bean extra there is nothing to request, so the activity finishes at once.
        if (getIntent() == null || !getIntent().hasExtra(PERMISSION_PARAM_PERMISSION_BEAN)) {
            CLog.w("PermissionActivity", "PermissionActivity  finish");
            finishPermissionActivity();
            return;
        }
        title = this.getString(com.milavan.station.foundation.R.string.permission_tip_title);
        content = this.getString(com.milavan.station.foundation.R.string.permission_tip_content);
        cancelText = this.getString(com.milavan.station.foundation.R.string.permission_btn_cancel);
        confirmText = this.getString(com.milavan.station.foundation.R.string.permission_btn_confirm);
        // Armed here so the first onResume runs check.
        isRequireCheck = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBeanPermissions = (BeanPermission[]) bundle.getSerializable(PERMISSION_PARAM_PERMISSION_BEAN);
            key = bundle.getString(PERMISSION_PARAM_KEY);
            grantAny = bundle.getBoolean(PERMISSION_PARAM_GRANT_ANY);
            // The custom dialog flag defaults to true when the caller did not put it.
            isOpenCustomPermissionDialog = bundle.getBoolean(PERMISSION_PARAM_IS_OPEN_CUSTOM_PERMISSION_DIALOG, true);
        }

        CLog.i("PermissionActivity", "PermissionActivity onCreate over");
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            PermissionsUtil.fetchListener(key);
        }
        super.onDestroy();

    }

    /**
     * Success needs a matching request code, every result granted and PermissionsUtil confirming
     * the permissions are held; with grantAny, it is enough that any permission is held. Example:
     * results [granted, denied] take the granted path when grantAny is true, and go to
     * permissionsDenied when it is false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CLog.i("PermissionActivity", "PermissionActivity onRequestPermissionsResult requestCode=" + requestCode + " permissions=" + permissions.length + " grantResults=" + grantResults.length);
        if ((requestCode == PERMISSION_REQUEST_CODE && PermissionsUtil.isGranted(grantResults) && PermissionsUtil.hasPermission(this, permissions)) || (grantAny && PermissionsUtil.hasAnyPermission(this, permissions))) {
            permissionsGranted(permissions);
        } else {
            mHasBeanDenied = true;
            permissionsDenied(permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLog.i("PermissionActivity", "PermissionActivity onResume isRequireCheck=" + isRequireCheck);
        // Resumes alternate: one runs check and disarms, the next only re-arms. So if the system
        // request dialog pauses and resumes this activity, that resume does not start a second
        // request, while the resume after it, such as on returning from settings, checks again.
        if (isRequireCheck) {
            check(this, mBeanPermissions);
            isRequireCheck = false;
        } else {
            isRequireCheck = true;
        }

    }
}
