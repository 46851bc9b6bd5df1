/*
 * Tracks mini-program Activities by giving each saved Activity a generated id string and dropping
 * the entry when the Activity is destroyed. The map is held by one lazily created singleton.
 * init() must run once, since only the lifecycle callback it registers removes entries.
 * saveMiniActivity() adds an entry under a new WeakReference and returns the id, so holding the
 * map never keeps an Activity alive.
 */
package com.milavan.wireless.hybridx.he.mini;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavan.wireless.hybridx.framework.util.ContextUtil;
import com.milavan.wireless.hybridx.framework.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 小程序：Activity管理类
 */
public class HeMiniActivityManager {

    /**
     * WeakReference does not override equals, so keys match by identity; an entry can be found
     * from an Activity only by scanning, and removed only with the exact reference stored.
     */
    private Map<WeakReference<Activity>,String> mMiniActivityIdMap;

    private String generateId()
    {
        // Joins the current time in milliseconds and a random double, e.g. "12345##0.42"; the
        // random part lets two ids made in the same millisecond still differ.
        return System.currentTimeMillis() + "##" + Math.random();
    }

    public static HeMiniActivityManager getInstance() {
        // The holder class is initialised on first call, so the manager is created lazily and
        // exactly once by the JVM's class-initialisation guarantee.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static HeMiniActivityManager INSTANCE = new HeMiniActivityManager();
    }

    private HeMiniActivityManager()
    {
        // Insertion order is kept, so the scan on destroy visits the oldest saved Activities
        // first.
        mMiniActivityIdMap = new LinkedHashMap<>();
    }

    /**
     * 初始化方法
     */
    public void init()
    {
        // Uses the application from ContextUtil, so it must already be available when init() is
        // called; each call registers another callback.
        ContextUtil.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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

                // Only the destroy event is handled; every other lifecycle callback is left empty.
                if (null == activity){
                    return;
                }

                for (Map.Entry<WeakReference<Activity>,String> entry: mMiniActivityIdMap.entrySet()){
                    if (null == entry){
                        continue;
                    }
                    WeakReference<Activity> keyWeakReference = entry.getKey();
                    if (null == keyWeakReference){
                        continue;
                    }
                    // An Activity already garbage-collected yields null here and its entry is
                    // skipped.
                    Activity savedActivity = keyWeakReference.get();
                    // Compared by reference, so only the very instance that was saved matches.
                    if (null != savedActivity && savedActivity == activity) {
                        String eventId = entry.getValue();
                        // Removing inside the for-each is only tolerated because the loop breaks
                        // at once; iterating on after the change would throw
                        // ConcurrentModificationException.
                        mMiniActivityIdMap.remove(keyWeakReference);
                        LogUtil.log("He","HeMiniActivityManager # onActivityDestroyed (eventId,activityOrigin,activityTarget) = " + eventId + "," + activity + "," + savedActivity);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 保存Activity
     * @param activity 需要保存的Activity
     * @return 返回activity的id
     */
    public String saveMiniActivity(Activity activity)
    {
        if (null == activity){
            // A null Activity gets no id and nothing is stored.
            return null;
        }

        String eventId = generateId();
        // A new reference is made on every call, so saving the same Activity twice leaves two
        // entries with different ids.
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        mMiniActivityIdMap.put(weakReference,eventId);
        LogUtil.log("He","HeMiniActivityManager # saveMiniActivity (eventId,activity) = " + eventId + "," + activity);
        return eventId;
    }
}
