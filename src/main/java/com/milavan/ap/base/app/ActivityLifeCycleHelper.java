/*
 * Tracks the app's activities through the lifecycle callbacks it receives. Created activities
 * enter a list and leave it on destroy, and the last resumed one is kept weakly as current. A
 * count of started-minus-stopped activities drives foreground and background notices to switch
 * monitors. Create monitors hear of new activities through a post to the main thread. finish and
 * finishAll close activities from the tracked list, and all state lives in one lazily built
 * instance.
 */
package com.milavan.ap.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.ap.base.log.ApLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 1. 事务流程中主动销毁Activity {@link #finish}、{@link #finishAll}
 * 2. 记录当前Activity及前后台切换，通知已注册的监听
 */
public class ActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCycleHelper";
    /**
     * Activities in creation order, oldest first; finish walks it from the end to reach the
     * newest.
     */
    private final List<Activity> activityList = new LinkedList<>();
    /**
     * Held weakly so a closed activity can be collected; getCurrentActivity may then return null.
     */
    private volatile WeakReference<Activity> sCurrentActivityWeakRef;
    private List<FrontBackgroundSwitchMonitor> switchMonitors = new ArrayList<>();
    private List<ActivityCreateMonitor> activityCreateMonitors = new ArrayList<>();
    /**
     * Number of activities started and not yet stopped; 0 means the app is in the background.
     */
    private int activityCount = 0;
    /**
     * Bound to the main looper, so create-monitor notices always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ActivityLifeCycleHelper() {
    }

    /**
     * ActivityLifeCycleHelper instance
     */
    private static ActivityLifeCycleHelper mInstance;

    public static ActivityLifeCycleHelper getInstance() {
        if (null == mInstance) {
            mInstance = new ActivityLifeCycleHelper();
        }
        return mInstance;
    }


    private void toBackground() {
        if (!switchMonitors.isEmpty()) {
            for (FrontBackgroundSwitchMonitor switchMonitor : switchMonitors) {
                switchMonitor.onSwitchToBackground();
            }
        }
    }

    private void toForeground() {
        if (!switchMonitors.isEmpty()) {
            for (FrontBackgroundSwitchMonitor switchMonitor : switchMonitors) {
                switchMonitor.onSwitchToForeground();
            }
        }
    }

    /**
     * Presses back on up to count of the newest activities, newest first. For example, list [A, B,
     * C] with count 2 calls onBackPressed on C then B, and count 5 reaches all three. A count of 0
     * or less, or an empty list, does nothing. An exception is logged and stops the remaining
     * presses.
     */
    public void finish(int count) {
        try {
            if (count <= 0 || activityList.isEmpty()) {
                return;
            }
            // Targets are copied out first, so removals from activityList by onActivityDestroyed
            // cannot disturb the walk.
            List<Activity> tmpList = new ArrayList<>();
            ListIterator<Activity> listIterator = activityList.listIterator(activityList.size());
            while (count > 0 && listIterator.hasPrevious()) {
                tmpList.add(listIterator.previous());
                count--;
            }
            if (!tmpList.isEmpty()) {
                for (Activity activity : tmpList) {
                    activity.onBackPressed();
                }
            }
        } catch (Exception e) {
            ApLog.e(TAG, "finish", e);
        }
    }

    /**
     * Calls finish on every tracked activity not already finishing and logs any that throw. It
     * then empties the list without waiting for their destroy callbacks.
     */
    public void finishAll() {
        for (Activity activity : activityList) {
            if (null == activity) {
                continue;
            }
            if (activity.isFinishing()) {
                continue;
            }
            try {
                activity.finish();
            } catch (Exception e) {
                ApLog.e(TAG, "finishAll", e);
            }
        }
        activityList.clear();
    }


    public Activity getCurrentActivity() {
        return null != sCurrentActivityWeakRef ? sCurrentActivityWeakRef.get() : null;
    }

    public boolean isForeground() {
        return activityCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        activityList.add(activity);
        if (!activityCreateMonitors.isEmpty()) {
            // Monitors run after this callback returns, and the list is read only then, so a
            // monitor added in between is also called.
            mainHandler.post(() -> {
                for (ActivityCreateMonitor createMonitor : activityCreateMonitors) {
                    createMonitor.onActivityCreate(activity);
                }
            });
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the step from 0 to 1 fires toForeground. Moving between two activities goes 1, 2
        // (new start), 1 (old stop) and never touches 0, so no switch is reported.
        if (activityCount == 0) {
            activityCount++;
            toForeground();
        } else {
            activityCount++;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Only reaching 0 fires toBackground, which happens when the last started activity stops.
        activityCount--;
        if (activityCount == 0) {
            toBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ApLog.i(TAG, "onActivityDestroyed", "activity=" + activity);
        // 从列表中移除已销毁的Activity
        activityList.remove(activity);
    }

    /**
     * Null is ignored; adding the same monitor twice makes it called twice.
     */
    public void registerActivityCreateMonitors(ActivityCreateMonitor callable) {
        if (null != callable) {
            activityCreateMonitors.add(callable);
        }
    }

    public void registerSwitchMonitor(FrontBackgroundSwitchMonitor switchMonitor) {
        if (null != switchMonitor) {
            switchMonitors.add(switchMonitor);
        }
    }

    /**
     * Removes only the first matching entry, as List.remove does.
     */
    public void unRegisterSwitchMonitor(FrontBackgroundSwitchMonitor switchMonitor) {
        if (null != switchMonitor) {
            switchMonitors.remove(switchMonitor);
        }
    }


    public interface FrontBackgroundSwitchMonitor {
        // 应用切换到后台
        void onSwitchToBackground();

        // 应用切换到前台
        void onSwitchToForeground();
    }

    public interface ActivityCreateMonitor {
        void onActivityCreate(Activity activity);
    }

}
