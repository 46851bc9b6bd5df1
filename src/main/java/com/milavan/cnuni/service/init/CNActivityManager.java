/*
 * Tracks activity lifecycle through one lazily created singleton. Once register is called with the
 * Application, each resumed activity becomes the weakly held current activity. A count of
 * started-but-not-stopped activities detects app-level transitions: a start from zero notifies the
 * foreground listeners, and a stop that brings the count back to zero notifies the background
 * listeners. Listeners sit in insertion-ordered synchronized sets and are notified from snapshot
 * copies. Each listener's exception is logged, so one failing listener does not stop the rest.
 */
package com.milavan.cnuni.service.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 这里是点说管理app的activity生命周期
 * 1. 获得topActivity
 * 2. 回到前台
 * 3. 退到后台
 */
public class CNActivityManager {
    private static final String TAG = "CNActivityManager";
    private volatile static CNActivityManager singleton = null;
    /**
     * Held weakly so a finished activity can still be garbage-collected, after which
     * getCurrentActivity returns null.
     */
    private volatile WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Zero means no activity is started, so the app counts as backgrounded. Example: A starts
     * (0→1, foreground fires), B starts (1→2), A stops (2→1, nothing fires), B stops (1→0,
     * background fires).
     */
    private int startCount = 0;
    /**
     * The LinkedHashSet keeps notification order equal to registration order, and adding a
     * listener that is already present (by equals) leaves a single entry.
     */
    private final Set<AppBackToForegroundListener> appBackToForegroundListeners = Collections.synchronizedSet(new LinkedHashSet<AppBackToForegroundListener>());
    private final Set<AppGoToBackgroundListener> appGoToBackgroundListeners = Collections.synchronizedSet(new LinkedHashSet<AppGoToBackgroundListener>());

    private CNActivityManager() {

    }

    /**
     * Double-checked locking: the volatile field ensures that a thread reading it outside the lock
     * sees a fully constructed instance.
     */
    public static CNActivityManager getInstance() {
        if (singleton == null) {
            synchronized (CNActivityManager.class) {
                if (singleton == null) {
                    singleton = new CNActivityManager();
                }
            }
        }
        return singleton;
    }

    public void addAppBackToForegroundListener(AppBackToForegroundListener listener) {
        try {
            this.appBackToForegroundListeners.add(listener);
        } catch (Exception e) {
            CLog.e(TAG, "添加回到前台监听发生异常", e);
        }
    }

    public void addAppGoToBackgroundListener(AppGoToBackgroundListener listener) {
        try {
            this.appGoToBackgroundListeners.add(listener);
        } catch (Exception e) {
            CLog.e(TAG, "添加APP到后台监听发生异常", e);
        }
    }

    protected void backToForeground(Activity activity) {
        try {
            // Iterates a copy, so a listener that registers another listener during its callback
            // does not disturb the live set being walked.
            Iterator iterator = new ArrayList<>(this.appBackToForegroundListeners).iterator();
            while (iterator.hasNext()) {
                com.milavan.cnuni.service.init.CNActivityManager.AppBackToForegroundListener listener = (AppBackToForegroundListener) iterator.next();

                try {
                    listener.backToForeground(activity);
                } catch (Exception e) {
                    CLog.e(TAG, "backToForeground", "listener发生异常。listener=" + listener, e);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "backToForeground", "循环发生异常。errMsg=" + e.getMessage(), e);
        }

    }

    /**
     * Returns null before any activity has resumed, or once the last resumed activity has been
     * collected.
     */
    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef != null ? sCurrentActivityWeakRef.get() : null;
    }

    protected void goToBackground(Activity activity) {
        try {
            Iterator iterator = new ArrayList<>(this.appGoToBackgroundListeners).iterator();
            while (iterator.hasNext()) {
                com.milavan.cnuni.service.init.CNActivityManager.AppGoToBackgroundListener listener = (AppGoToBackgroundListener) iterator.next();

                try {
                    listener.goToBackground(activity);
                } catch (Exception e) {
                    CLog.e(TAG, "goToBackground", "listener发生异常。listener=" + listener, e);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "goToBackground", "循环发生异常。errMsg=" + e.getMessage(), e);
        }

    }

    /**
     * Counting starts only from this call, so activities started earlier are not included in
     * startCount.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityResumed(@NonNull Activity activity) {
                // Set on resume rather than on start, so the reference follows whichever activity
                // most recently came to the front; it is not cleared on pause or destroy.
                CNActivityManager.getInstance().setCurrentActivity(activity);
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
                // The check comes before the increment so that only the 0→1 transition fires the
                // foreground listeners, passing the activity that is starting.
                if (CNActivityManager.this.startCount == 0) {
                    CNActivityManager.this.backToForeground(activity);
                }

                ++CNActivityManager.this.startCount;
            }

            public void onActivityStopped(@NonNull Activity activity) {
                // The decrement comes first so that the background listeners fire exactly when the
                // last started activity stops, receiving that activity.
                --CNActivityManager.this.startCount;
                if (CNActivityManager.this.startCount == 0) {
                    CNActivityManager.this.goToBackground(activity);
                }

            }
        });
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    public interface AppGoToBackgroundListener {
        void goToBackground(Activity activity);
    }

    public interface AppBackToForegroundListener {
        void backToForeground(Activity activity);
    }
}
