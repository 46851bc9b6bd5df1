package com.milavan.cnuni.basic.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens a page by its URI (e.g. cnuni://milavan.com/new_webview): the activity of this app whose
 * intent filter takes the URI as a VIEW action. Each registered preprocessor may rewrite the intent
 * first; one that answers false stops the navigation.
 */
public class Nav {

    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent);
    }

    private static final List<NavPreprocessor> PREPROCESSORS = new CopyOnWriteArrayList<>();

    private final Context context;
    private Bundle extras;
    private int requestCode = -1;
    private Integer flags;

    protected Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public static void registerPreprocessor(NavPreprocessor preprocessor) {
        if (preprocessor != null) {
            PREPROCESSORS.add(preprocessor);
        }
    }

    public Nav withExtras(Bundle extras) {
        if (extras != null) {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putAll(extras);
        }
        return this;
    }

    public Nav forResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Nav withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public boolean toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return toUri(Uri.parse(url));
    }

    public boolean toUri(Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (extras != null) {
            intent.putExtras(extras);
        }
        for (NavPreprocessor preprocessor : PREPROCESSORS) {
            if (!preprocessor.beforeNavTo(intent)) {
                return false;
            }
        }
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, 0);
        if (targets == null || targets.isEmpty()) {
            return false;
        }
        if (flags != null) {
            intent.setFlags(flags);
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
