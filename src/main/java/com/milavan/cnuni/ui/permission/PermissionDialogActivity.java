/*
 * Runs an interactive permission request for a bean array and reports the outcome to the listener
 * stored in PermissionsUtil under the key from the intent. onCreate reads the beans and the key,
 * and onResume runs check, which refreshes each bean's grant state. It then either reports success
 * or, after a short delay, shows an explanation dialog whose confirm button starts the system
 * request. A denied result, or a cancel in that dialog, goes to permissionsDenied, which records
 * the results on the beans and, for a denied fatal bean, shows a blocking dialog offering settings
 * or exit. Each path that reports fetches, and so removes, the listener and then finishes without
 * a transition animation.
 */
package com.milavan.cnuni.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.ResourceUtils;
import com.milavan.station.foundation.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

import timber.log.Timber;

public class PermissionDialogActivity extends AppCompatActivity {
    public static final String PERMISSION_PARAM_PERMISSION_BEAN = "permission_bean";
    public static final String PERMISSION_PARAM_KEY = "key";
    private static final String TAG = "PermissionActivity";

    /**
     * Prompt strings shared by all instances; each onCreate that passes the extra check reloads
     * them in the locale set by attachBaseContext, and showMissingPermissionDialog reads them.
     */
    private static String title;
    private static String content;
    private static String cancelText;
    private static String confirmText;
    /**
     * 回调监听的key
     **/
    private String key;
    /**
     * true means the next onResume runs check. onCreate, the explanation dialog's cancel and an
     * all-granted check set it; onResume flips it.
     */
    private boolean isRequireCheck;
    /**
     * 请求码
     **/
    public static final int PERMISSION_REQUEST_CODE = 0x40;
    /**
     * Set when a system request returns denied. check clears it before posting the delayed
     * explanation, which is skipped if the flag is set by the time it would show.
     */
    private boolean hasBeanDenied = false;
    private BeanPermission[] mBeanPermissions;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CLog.i(TAG, "PermissionActivity onRequestPermissionsResult requestCode=" + requestCode + " permissions=" + permissions.length + " grantResults=" + grantResults.length);
        // An empty result array, which Android delivers when the request is interrupted, fails
        // isGranted and is handled as a denial.
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionsUtil.isGranted(grantResults)
                && PermissionsUtil.hasPermission(this, permissions)) {
            permissionsGranted(permissions);
        } else {
            // 如果没有获取相应的权限则启动设置页面，引导用户打开相应权限
            hasBeanDenied = true;
            permissionsDenied(permissions, grantResults);
        }
    }

    /**
     * isRequireCheck 标记用于交替跳过 onResume 中的检查逻辑
     */
    @Override
    public void onResume() {
        super.onResume();
        CLog.i(TAG, "PermissionActivity onResume isRequireCheck=" + isRequireCheck);
        // Trace: onCreate leaves the flag true, so the first resume runs check and clears it. The
        // next resume, for example the one after the system prompt closes, only sets it again, so
        // the resume after that one checks again.
        if (isRequireCheck) {
            check(this, mBeanPermissions);
            isRequireCheck = false;
        } else {
            isRequireCheck = true;
        }
    }

    /**
     * 全部权限通过的回调
     *
     * @param permissions
     */
    private void permissionsGranted(@NonNull String[] permissions) {
        // fetchListener removes the entry, so the listener is called at most once and onDestroy
        // finds nothing left.
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        if (listener != null) {
            listener.permissionGranted(permissions);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 权限被拒绝回调
     *
     * @param permissions
     * @param grantResults
     */
    private void permissionsDenied(@NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasFatalPermission = false;
        for (int i = 0; i < permissions.length; i++) {
            // Result index i belongs to bean i, because the request and the fallback overload both
            // build their arrays in bean order.
            mBeanPermissions[i].grantResult = grantResults[i];
            if (grantResults[i] == PermissionChecker.PERMISSION_DENIED || grantResults[i] == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                if (mBeanPermissions[i].isFatal) {
                    hasFatalPermission = true;
                    // Only one settings dialog is shown even when several fatal beans are denied;
                    // its message comes from the first denied fatal bean.
                    if (!isMissingPermissionDialogShown) {
                        showMissingPermissionDialog(mBeanPermissions[i].fatalDesc, permissions, grantResults);
                    }
                }
            }
        }

        // With a fatal denial, the activity stays open and the dialog's buttons decide what is
        // reported.
        if (!hasFatalPermission) {
            PermissionListener listener = PermissionsUtil.fetchListener(key);
            if (listener != null) {
                listener.permissionDenied(permissions, grantResults, false);
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Set when the settings dialog shows and cleared by either of its buttons.
     */
    private boolean isMissingPermissionDialogShown = false;

    /**
     * 显示缺失权限的弹框，引导到系统的权限设置页面
     *
     * @param desc
     * @param permissions
     * @param grantResults
     */
    private void showMissingPermissionDialog(String desc, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PermissionDialogActivity.this);
        builder.setTitle(title);
        // Falls back to the generic content string when the bean has no fatal description.
        builder.setMessage(TextUtils.isEmpty(desc) ? content : desc);
        // 拒绝, 退出页面
        builder.setNegativeButton(cancelText,
                (dialog, which) -> {
                    isMissingPermissionDialogShown = false;
                    PermissionListener listener = PermissionsUtil.fetchListener(key);
                    if (listener != null) {
                        // needFinish true tells the caller that the user declined the settings
                        // prompt for a fatal permission.
                        listener.permissionDenied(permissions, grantResults, true);
                    }
                    finish();
                    overridePendingTransition(0, 0);
                });

        builder.setPositiveButton(confirmText,
                (dialog, which) -> {
                    isMissingPermissionDialogShown = false;
                    // Only opens the settings screen; the activity and its listener entry stay in
                    // place, and a later resume can run check again.
                    PermissionsUtil.gotoSetting(PermissionDialogActivity.this);
                });
        // Not cancelable, so back or an outside tap cannot close it without a choice being
        // reported.
        builder.setCancelable(false);
        builder.show();
        isMissingPermissionDialogShown = true;
    }

    @Override
    public void onDestroy() {
        // Drops any listener still registered under key so the static map does not keep it after
        // the activity is gone; a configuration change keeps it for the recreated activity.
        if (!isChangingConfigurations()) {
            PermissionsUtil.fetchListener(key);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.i(TAG, "PermissionActivity onCreate");
        // Without the bean extra there is nothing to request, so the activity closes immediately
        // with no transition.
        if (getIntent() == null || !getIntent().hasExtra(PERMISSION_PARAM_PERMISSION_BEAN)) {
            CLog.w(TAG, "PermissionActivity  finish");
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Loaded here rather than at field initialisation, because resources are available only
        // once the activity is created.
        title = getString(R.string.permission_tip_title);
        content = getString(R.string.permission_tip_content);
        cancelText = getString(R.string.permission_btn_cancel);
        confirmText = getString(R.string.permission_btn_confirm);
        isRequireCheck = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reads the array CnPermission put in the intent; the key selects the listener entry
            // in PermissionsUtil.
            mBeanPermissions = (BeanPermission[]) extras.getSerializable(PERMISSION_PARAM_PERMISSION_BEAN);
            key = extras.getString(PERMISSION_PARAM_KEY);
        }
        CLog.i(TAG, "PermissionActivity onCreate over");
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the base configuration and swaps in the locale from ResourceUtils when one is
        // set, so every getString in this activity follows that locale.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        Locale locale = ResourceUtils.getLocale();
        if (locale != null) {
            configuration.locale = locale;
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /**
     * 权限提示框
     *
     * @param activity 上下文
     */
    public void check(Activity activity, BeanPermission[] beanPermission) {
        String[] permissions = new String[beanPermission.length];
        for (int i = 0; i < beanPermission.length; i++) {
            BeanPermission permissionBean = beanPermission[i];
            permissions[i] = permissionBean.permission;
            // Refreshes each bean's stored grant state; the cancel path later sends these values
            // to permissionsDenied.
            permissionBean.grantResult = PermissionChecker.checkSelfPermission(activity, permissions[i]);
        }


        // Single-element arrays let the delayed lambda capture values that must be effectively
        // final.
        final boolean[] hasPermissionDenied = {false};
        final StringBuilder[] stringBuilder = {new StringBuilder()};
        for (BeanPermission bean : beanPermission) {
            int grantResult = bean.grantResult;
            if (grantResult == PermissionChecker.PERMISSION_DENIED || grantResult == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                hasPermissionDenied[0] = true;
                // Joins the explanations of the denied beans with a blank line; denied beans with
                // texts A and B give "A\n\nB".
                if (!TextUtils.isEmpty(stringBuilder[0])) {
                    stringBuilder[0].append("\n\n");
                    stringBuilder[0].append(bean.permissionExplain);
                } else {
                    stringBuilder[0].append(bean.permissionExplain);
                }
            }
        }
        Timber.i("=======> hasPermissionDenied ========> " + hasPermissionDenied[0]);
        if (hasPermissionDenied[0]) {
            // The no-argument Handler posts to the calling thread's looper, which is the main
            // thread here because check runs from onResume.
            try {
                // 重置标记，权限请求结果被拒绝后不再弹出说明框
                hasBeanDenied = false;
                // 延迟500毫秒弹出权限说明框
                new Handler().postDelayed(() -> {
                            // Skips the explanation when no denied bean has text, or when a denied
                            // request result arrived during the 500 ms delay.
                            if (TextUtils.isEmpty(stringBuilder[0]) || hasBeanDenied) {
                                return;
                            }
                            PermissionApplyDialog mPermissionDialog = new PermissionApplyDialog(activity);
                            mPermissionDialog.setTitle(getString(R.string.permission_tip_title));
                            mPermissionDialog.setMainMsg(stringBuilder[0].toString());
                            mPermissionDialog.setPositiveButton(this.getApplicationContext().getString(R.string.permission_tip_btn_confirm), view -> {
                                // The system result comes back through onRequestPermissionsResult
                                // under PERMISSION_REQUEST_CODE.
                                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
                                mPermissionDialog.dismiss();
                            });
                            mPermissionDialog.setNegativeButton(this.getApplicationContext().getString(R.string.permission_tip_btn_cancel), view -> {
                                // Makes the next resume check again, for example after a return
                                // from settings.
                                isRequireCheck = true;
                                mPermissionDialog.dismiss();
                                permissionsDenied(beanPermission);
                            });
                            mPermissionDialog.setCancelable(false);
                            mPermissionDialog.show();
                            Timber.i("=======> show Thread ========> " + Thread.currentThread().getId() + "   isRequireCheck=" + isRequireCheck);
                        }
                        , 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No permission is missing, so success is reported and the activity finishes before
            // any dialog is shown.
            permissionsGranted(permissions);
            isRequireCheck = true;
        }
    }

    private void permissionsDenied(@NonNull BeanPermission[] beanPermission) {
        // Rebuilds the parallel arrays from the grant results check stored on the beans, then
        // reuses the main denial path.
        String[] permissions = new String[beanPermission.length];
        int[] grantResults = new int[beanPermission.length];
        for (int i = 0; i < beanPermission.length; i++) {
            permissions[i] = beanPermission[i].permission;
            grantResults[i] = beanPermission[i].grantResult;
        }
        permissionsDenied(permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes touch events and focus changes to Matrix's trace core before the normal handling.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
