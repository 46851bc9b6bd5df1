/*
 * Base activity for the app's pages, built on PlatformActivity. It creates a non-cancelable
 * loading view in onCreate and fans activity results out to every fragment and their nested
 * children. It asks for runtime permissions the app declares but lacks, and matches the answer by
 * permissionRequestCode. In onStop it can finish itself when AppUtils reports it is no longer at
 * the top, if isFinishWhenNotAtTopOfStack is set and activityFinished is not. It also vibrates
 * briefly on clicks and reports touch and focus events to the AppMethodBeat tracer.
 */
package com.milavan.lds.biz.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.activity.PlatformActivity;
import com.milavan.ap.core.widget.loading.LoadingView;
import com.milavan.ap.core.widget.util.AnimUtils;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class LDSActivity extends PlatformActivity implements View.OnClickListener
{
    private static final String TAG = "LDSBaseActivity";

    /**
     * Nothing in this class sets it; while it is true, onStop never finishes the activity.
     */
    public boolean activityFinished = false;
    public boolean isFinishWhenNotAtTopOfStack = false;    //用来判断是否要finish掉该Activity，如果该Activity不处于栈顶。
    public LoadingView loading;

    /**
     * Defaults to 0; set it before askPermission so the answer can be matched in
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode;

    /**
     * Names this activity instance in the log (class name and identity).
     */
    public final String instanceId = getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * The page name for tracking; a page that is tracked names itself.
     */
    public String getPageName() {
        return null;
    }

    /**
     * Hook for pages that set mock gateway headers (debug); none by default.
     */
    public void initMockMtopHeader() {

    }

    /**
     * Asks for the runtime (dangerous) permissions that the app declares and does not hold yet,
     * under permissionRequestCode; the answer arrives in onRequestPermissionsResult.
     */
    public void askPermission() {
        List<String> missing = new ArrayList<>();
        String[] requested = null;
        try {
            // A failed lookup leaves requested null, which the loop treats as an empty array, so
            // nothing is asked.
            requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            ApLog.w(TAG, "askPermission", "package not found: " + e.getMessage());
        }
        for (String permission : requested == null ? new String[0] : requested) {
            try {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo(permission, 0);
                // Masking with PROTECTION_MASK_BASE drops the flag bits, so a dangerous permission
                // with extra flags still equals PROTECTION_DANGEROUS; normal and signature
                // permissions are skipped.
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a permission that no one defines on this device is not asked for
            }
        }
        // When everything is already granted no request is made, so no result callback arrives.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), permissionRequestCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the loading view exists for any subclass code that runs
        // after its super call.
        loading = new LoadingView(this);
        loading.setCancelable(false);
    }

    /**
     * Depth-first: a fragment gets the result before its children, and every nested fragment at
     * any depth gets the same request code.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        ApLog.i(TAG, "handleResult", "handleResult fragment=" + fragment + ", requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        if (null != childFragmentList) {
            for (Fragment childFragment : childFragmentList) {
                if (null != childFragment) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final FragmentManager fm = getSupportFragmentManager();
        // Each top-level fragment, and through handleResult each nested one, receives every result
        // whatever its request code; null entries are skipped.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            final Fragment frag =  fm.getFragments().get(i);
            if (frag == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Activity result no fragment exists for index: 0x").append(Integer.toHexString(requestCode));
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 让View执行一次旋转动画
     */
    public void animateView(View view) {
        AnimUtils.rotationOnce(view).start();
    }

    public boolean isFinishWhenNotAtTopOfStack() {
        return isFinishWhenNotAtTopOfStack;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IPermission permission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission")
                .navigation();
        // Success needs both a matching request code and the permission service confirming the
        // listed permissions; anything else only logs a failure.
        if (requestCode == permissionRequestCode && permission.hasPermissions(this,permissions)) {
            ApLog.i(TAG,"onRequestPermissionsResult","授权成功 requestCode="+requestCode+
                    ", permissions="+permissions+", grantResults="+grantResults);
            return;
        }else{
            ApLog.i(TAG,"onRequestPermissionsResult","授权失败 requestCode="+requestCode+
                    ", permissions="+permissions+", grantResults="+grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ApLog.i(TAG, "onStop", "activityFinished=" + activityFinished + ", isFinishWhenNotAtTopOfStack=" + isFinishWhenNotAtTopOfStack);
        // The top check is skipped when activityFinished is true or the flag is false; otherwise
        // finish() runs only when the activity is not at the top.
        if (!activityFinished && isFinishWhenNotAtTopOfStack) {
            boolean isActivityTop = AppUtils.isActivityTop(this.getClass(), this);
            ApLog.w(TAG, "onStop", "onStop.BaseActivity. isActivityTop=" + isActivityTop);

            if (!isActivityTop) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        //触发短振动马达
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Buzzes for 50 ms on each click that reaches this listener; failures are logged, not
            // thrown.
            vibrator.vibrate(50);
        } catch (Exception e) {
            ApLog.e("vibrator", "LDSBaseActivity", e.toString());
        }
    }

    public void setFinishWhenNotAtTopOfStack(boolean finishWhenNotAtTopOfStack) {
        this.isFinishWhenNotAtTopOfStack = finishWhenNotAtTopOfStack;
    }

    /**
     * 设备震动
     */
    public void vibrateDevice() {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // From API 26 (O), a one-shot VibrationEffect of 50 ms at default amplitude is used;
            // earlier versions use the plain millisecond call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(50);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to the tracer before normal dispatch, and the result is
        // super's.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean val) {
        super.onWindowFocusChanged(val);
        // Focus gains and losses are reported to the tracer after the normal handling.
        AppMethodBeat.at(this, val);
    }
}
