/*
 * Runs an Android runtime permission request from any Context by launching a bare activity that
 * asks for the given permissions and reports the outcome. start stores the callback in a static
 * field and passes the permissions in the intent. onCreate issues the request, or finishes if
 * either one is missing. onRequestPermissionsResult hands the arrays to the callback and finishes.
 * The static callback is shared by every instance, so only one request can be pending at a time,
 * and a second start replaces the first callback.
 */
package com.milavan.wireless.android.barcodescancamera.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PermissionRequestActivity extends Activity {

    /**
     * Static, so it carries across the launch into the new activity; it holds at most one pending
     * callback.
     */
    public static PermissionCallback callback = null;

    public static void start(Context context, String[] permissions, PermissionCallback callback) {
        PermissionRequestActivity.callback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("KEY_REQUEST_PERMISSIONS", permissions);
        // NEW_TASK lets start work from a non-activity Context, such as an application context,
        // where startActivity requires that flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String[] permissions = intent.getStringArrayExtra("KEY_REQUEST_PERMISSIONS");
            if (permissions != null && callback != null) {
                // Request code 1024 is not checked when the result comes back; any result
                // delivered to this activity goes to the callback.
                ActivityCompat.requestPermissions(this, permissions, 1024);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The field is cleared before the call, so a callback that calls start again keeps its new
        // callback instead of having it wiped here.
        PermissionCallback pending = callback;
        callback = null;
        if (pending != null) {
            pending.onPermissionResult(permissions, grantResults);
        }
        // The activity closes after every result, whatever was granted.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    public interface PermissionCallback {

        void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
