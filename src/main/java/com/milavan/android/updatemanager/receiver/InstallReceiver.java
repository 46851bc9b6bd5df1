/*
 * Watches package broadcasts and acts only when the replaced package is the one this module
 * updates. In that case it reports success to the UpdateManager result callback and opens the
 * updated app.
 */
package com.milavan.android.updatemanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.android.updatemanager.UpdateManager;

import app.util.UpdateConfig;
import app.util.UpdatePreferences;

/**
 * ☆─────────────────────────────────────✧<br/>
 *
 * Description :InstallReceiver <br/>
 * ☆─────────────────────────────────────✧<br/>
 */
public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // A data URI of "package:com.example" yields "com.example".
            String packageName = intent.getData().getSchemeSpecificPart();
            SharedPreferences preferences = UpdatePreferences.getInstance(context).getPreferences();
            UpdateConfig config = UpdateManager.getInstance().getConfig();
            // A stored extra_package_name wins; the config's name is used only when nothing is
            // stored, and "" if there is no config.
            String currentAppPackageName = preferences.getString("extra_package_name",
                    null != config ? config.getPackageName() : "");
            // Replacements of any other package are ignored.
            if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(currentAppPackageName) && packageName.equals(currentAppPackageName)) {
                UpdateManager.ResultCallback callback = UpdateManager.getInstance().getResultCallback();
                if (null != callback) {
                    // Reports success with code 1 and "INSTALL_SUCCEEDED".
                    callback.onResult(true, 1, "INSTALL_SUCCEEDED");
                }
                // This is null when the package has no launcher activity, and then nothing is
                // started.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (null != launchIntent) {
                    context.startActivity(launchIntent);
                }
            }
        }
        // Added and removed actions are matched but currently do nothing.
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

        }
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

        }
    }
}
