/*
 * Hosts one runtime permission request for PermissionUtil. On creation it reads a request code and
 * a permission array from its launching intent and asks the system for those permissions. It then
 * passes the result to PermissionUtil.onRequestPermissionsResult and finishes. The extra keys
 * match the literal keys that PermissionUtil.requestPermission writes.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionActivity extends FragmentActivity {

    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These defaults apply when there is no intent. A missing permission array becomes an
        // empty request instead of a null argument.
        int requestCode = 0;
        String[] permissions = null;

        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra(KEY_REQUEST_CODE, 0);
            permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
        }

        ActivityCompat.requestPermissions(this,
                permissions == null ? new String[0] : permissions,
                requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity finishes after every result, so it lives for exactly one request.
        finish();
    }
}
