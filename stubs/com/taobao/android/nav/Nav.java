// Stand-in for the closed Nav SDK (com.taobao.android.nav): opens the activity of this app whose
// intent filter takes the URI as a VIEW action (as the project's own
// com.milavan.cnuni.basic.navigation.Nav does).
package com.taobao.android.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Nav {
    private final Context context;
    private Bundle extras;
    private int requestCode = -1;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav withExtras(Bundle bundle) {
        if (bundle != null) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putAll(bundle);
        }
        return this;
    }

    public Nav forResult(int code) {
        requestCode = code;
        return this;
    }

    public boolean toUri(String url) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
