package com.milavan.wenger_upgrade.upgrader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/** Told each time an activity of the app resumes, once added to the application. */
public abstract class ActivityResumeListener implements Application.ActivityLifecycleCallbacks {
    private boolean added;

    public synchronized void addListener(Context context) {
        if (!added && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            added = true;
        }
    }

    @Override
    public abstract void onActivityResumed(@NonNull Activity activity);

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
