/*
 * Tracks live activities in creation order so getCurrentActivity can return the most recently
 * created one that has not been destroyed. init registers lifecycle callbacks on the Application.
 * Each creation appends a weak reference and each destruction removes the matching entry, so
 * nothing is tracked before init runs. Weak references keep the list from holding activities
 * alive, but an entry whose activity was collected stays in the list, so its get() yields null.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtil {

    private static class InstanceHolder {
        static ActivityManagerUtil INSTANCE = new ActivityManagerUtil();
    }

    /**
     * Ordered oldest to newest, and the last entry is treated as current.
     */
    private List<WeakReference<Activity>> mActivitys = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads only the last entry, so "current" means last created and not yet destroyed, not
     * necessarily the one in the foreground. For example, if A and then B are created and B is
     * destroyed, A is returned. It returns null for an empty list or a cleared reference.
     */
    public Activity getCurrentActivity() {
        Activity result = null;

        try {
            if (mActivitys.size() > 0) {
                WeakReference<Activity> activityWeakReference = mActivitys.get(mActivitys.size() - 1);
                if (null != activityWeakReference) {
                    result = activityWeakReference.get();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.log("ActivityManagerUtil", "getCurrentActivity (activity) = " + result);

        return result;
    }

    /**
     * Calling this twice registers two callback sets, so each activity would be added twice.
     */
    public void init(Application application) {
        LogUtil.log("ActivityManagerUtil", "init");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                _onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                _onActivityDestroyed(activity);
            }
        });
    }

    private void _onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (null != activity) {
            LogUtil.log("ActivityManagerUtil", "_onActivityCreated (activity) = " + activity);
            mActivitys.add(new WeakReference<>(activity));
        }
    }

    /**
     * Searches from the newest end and removes only the first reference found to this exact
     * activity. remove() then matches that same reference object.
     */
    private void _onActivityDestroyed(Activity activity) {
        if (null != activity) {
            for (int i = mActivitys.size() - 1; i >= 0; --i) {
                WeakReference<Activity> activityWeakReference = mActivitys.get(i);
                if (null != activityWeakReference && activity == activityWeakReference.get()) {
                    LogUtil.log("ActivityManagerUtil", "_onActivityDestroyed (activity) = " + activity);
                    mActivitys.remove(activityWeakReference);
                    break;
                }
            }
        }
    }

}
