/*
 * Singleton that tracks activities and whether the app is in the foreground once init registers
 * its lifecycle callbacks on the Application. Created activities are appended as weak references
 * and destroyed ones removed, so the list reads from oldest at the bottom to newest at the top.
 * Query methods build on getAllActivity, which skips cleared references, so their indices and
 * counts cover live activities only. A started-activity counter detects foreground and background
 * switches, which are pushed to registered AppStateChangedListeners; init installs one that logs
 * the stack.
 */
package com.milavan.wireless.sdk.router.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.milavan.wireless.sdk.router.ticket.TicketManager;
import com.milavan.wireless.sdk.router.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity统一管理类
 * <p>
 * 1.包含所有Activity
 */
public class AppLifecycleManager {

    private static final String TAG = "AppLifecycleManager_";


    /**
     * Filter used by findActivitys; returning true keeps the activity in the result.
     */
    public static interface Predicate<T> {
        boolean apply(T input);
    }


    public interface AppStateChangedListener {
        void onAppInBackground();

        void onAppInForeground();
    }


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AppLifecycleManager sInstance;

    // 应用前后台状态切换监听
    private Set<AppStateChangedListener> mAppStateChangedListeners = new LinkedHashSet<AppStateChangedListener>();

    // 统一管理Activity对象的弱引用
    private List<WeakReference<Activity>> mActivitys = new LinkedList<WeakReference<Activity>>();

    // 应用Application上下文
    private Application mApplication;

    /**
     * Lets init run its registration once; later calls return early.
     */
    private volatile boolean mInited = false;

    // 应用状态 true：前台 false：后台
    private boolean mForeground = false;

    // 统计已启动 Activity 数量
    private volatile int mCount = 0;

    /**
     * Activity 生命周期观察者
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A count of 0 means nothing is started, so the first start marks the app foreground
            // before the increment. Example: A starts (0 to 1, foreground), B starts (1 to 2), A
            // stops (2 to 1), B stops (1 to 0, background); moving between activities reports no
            // switch.
            if (mCount == 0) {
                mForeground = true;
                dispatchAppStateChanged(mForeground);
            }
            mCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrement first, so the background switch fires only when the last started activity
            // stops.
            mCount--;
            if (mCount == 0) {
                mForeground = false;
                dispatchAppStateChanged(mForeground);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };


    private void dispatchAppStateChanged(boolean foreground) {
        LogUtil.log(TAG + "dispatchAppStateChanged (foreground) = " + foreground);

        // Listeners run in registration order because the set is a LinkedHashSet; null entries are
        // skipped.
        for (AppStateChangedListener l : mAppStateChangedListeners) {
            if (l != null) {
                if (foreground) {
                    l.onAppInForeground();
                } else {
                    l.onAppInBackground();
                }
            }
        }
    }


    /**
     * 通过 Application 获得全部的 Activity,这些信息通过 ActivityThread 对象获得.
     */
    private List<Activity> getActivitiesByApplication(Application application) {
        // Reads the framework's internal activity table by reflection: Application.mLoadedApk, its
        // mActivityThread, then mActivities, each value of which holds an activity field. Returns
        // an empty list when mActivities is not a Map and null when any lookup or access throws.
        List<Activity> result = new ArrayList<>();
        try {
            //获取ActivityThread里面原始的 mActivities变量
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object mLoadedApk = loadedApkField.get(application);
            Field activityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object mActivityThread = activityThreadField.get(mLoadedApk);

            Field activitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object mActivities = activitiesField.get(mActivityThread);
            if (!(mActivities instanceof Map)) {
                return result;
            }
            Map<Object, Object> activities = (Map<Object, Object>) mActivities;
            for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                Object activityRecord = entry.getValue();
                Field activityField = activityRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                result.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * 获取当前已存在的 Activity,忽略finishing状态
     */
    private Activity getCurrentActivityIfExistIgnoreFinishing() {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return null;
        }

        // Walks from the end, the newest entry, past cleared references and activities already
        // finishing, so the result is the newest live activity not on its way out; null if there
        // is none.
        for (int i = mActivitys.size() - 1; i >= 0; i--) {
            Activity theActivity = mActivitys.get(i).get();

            if (theActivity == null || theActivity.isFinishing()) {
                continue;
            }
            return theActivity;
        }

        return null;
    }


    public static AppLifecycleManager getInstance() {
        // The outer check skips locking once created; the inner check stops two threads that both
        // saw null from creating two instances.
        if (sInstance == null) {
            synchronized (AppLifecycleManager.class) {
                if (sInstance == null) {
                    sInstance = new AppLifecycleManager();
                }
            }
        }
        return sInstance;
    }


    private AppLifecycleManager() {
    }



    /**
     * 获取activity的弱引用对象
     */
    private WeakReference<Activity> getWeakActivityIfExist(Activity act) {
        // Matches by identity, not equals. Returns null for a null argument, an empty list, or an
        // activity that is not tracked, including one whose reference is already cleared.
        if (act == null || mActivitys.isEmpty()) {
            return null;
        }
        for (WeakReference<Activity> weakReference : mActivitys) {
            if (weakReference == null) {
                continue;
            }
            Activity activity = weakReference.get();
            if (activity == null) {
                continue;
            }
            if (activity != act) {
                continue;
            }
            return weakReference;
        }
        //maybe return null cause activity had destroyed
        return null;
    }


    public void addActivity(Activity addActivity) {
        // Identity lookup keeps one entry per activity even if this is called again; new entries
        // go to the end, the top of the stack.
        WeakReference<Activity> alreadyAdd = getWeakActivityIfExist(addActivity);
        if (alreadyAdd != null) {
            return;
        }
        Bundle bundle = (addActivity != null && addActivity.getIntent() != null) ? addActivity.getIntent().getExtras() : null;
        LogUtil.log(TAG + "addActivity (activity,bundle) = " + addActivity + "," + bundle);

        WeakReference<Activity> ref = new WeakReference<Activity>(addActivity);
        mActivitys.add(ref);
    }

    /**
     * 寻找顶部符合条件的Activity
     *
     * @param predicate       过滤条件
     * @param maxItem         最大查找数量
     * @param fromZeroToLimit 是否从0开始查找，true：从顶部开始往底部查找
     */
    @NonNull
    public List<Activity> findActivitys(AppLifecycleManager.Predicate<Activity> predicate, int maxItem, boolean fromZeroToLimit) {
        // Empty for a null predicate, no live activities, or maxItem of zero or less. Works on a
        // copy of getAllActivity, which is oldest first; fromZeroToLimit reverses the copy so the
        // search starts at the newest.
        List<Activity> result = new LinkedList<>();
        if (predicate == null) {
            return result;
        }
        List<Activity> allActivity = getAllActivity();
        if (allActivity.size() <= 0 || maxItem <= 0) {
            return result;
        }
        List<Activity> copyActivity = new ArrayList<>(allActivity);
        if (fromZeroToLimit) {
            Collections.reverse(copyActivity);
        }
        int callbackCount = 0;
        for (int i = 0; i < copyActivity.size(); i++) {
            Activity activity = copyActivity.get(i);
            if (!predicate.apply(activity)) {
                continue;
            }
            // Only matches are counted. With maxItem 2 and three matching activities, the third
            // raises the count to 3, which exceeds 2, so the loop stops with two results.
            if (++callbackCount > maxItem) {
                //over max then quit find
                break;
            }
            result.add(activity);
        }
        return result;
    }


    /**
     * 根据索引获取底层为0的Activity栈
     */
    public Activity getActivityByIndex(int index) {
        // Index 0 is the oldest live activity; negative or too-large indices give null.
        if (index < 0) {
            return null;
        }
        List<Activity> all = getAllActivity();
        if (all != null && index < all.size()) {
            return all.get(index);
        }
        return null;
    }


    /**
     * 得到偏移量获取目标Activity
     *
     * @param thisActivity 通过此Activity对象作为基准
     * @param offset       偏移量,负值向栈底方向,正值向栈顶方向
     * @return 返回Activity对象，可能为Null
     */
    public Activity getActivityByOffset(Activity thisActivity, int offset) {
        // The offset is applied to the index in getAllActivity. An activity at index 3 with offset
        // -1 gives index 2, the one below it. An untracked activity, or a target outside 0 to
        // size-1, gives null.
        int currentIndex = getActivityIndex(thisActivity);
        if (currentIndex < 0) {
            return null;
        }
        int targetIndex = currentIndex + offset;
        return getActivityByIndex(targetIndex);
    }


    /**
     * 获取存储的Activity个数
     */
    public int getActivityCount() {
        List<Activity> all = getAllActivity();
        return all != null ? all.size() : 0;
    }


    /**
     * 获取Activity在栈中的位置
     */
    public int getActivityIndex(Activity activity) {
        if (activity == null) {
            return -1;
        }
        List<Activity> all = getAllActivity();
        // -1 for null or for an activity not among the live tracked ones.
        return all != null ? all.indexOf(activity) : -1;
    }


    /**
     * 获取全部的 Activity,无过滤
     */
    @NonNull
    public List<Activity> getAllActivity() {
        // A fresh list each call, so callers may change it. Cleared references are skipped here
        // but stay in mActivitys until removeActivity drops them.
        List<Activity> result = new ArrayList<Activity>();
        if (mActivitys != null) {
            for (WeakReference<Activity> activityRef : mActivitys) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    result.add(activity);
                }
            }
        }
        return result;
    }


    /**
     * 获取应用的App上下文
     */
    public Application getApplication() {
        return mApplication;
    }


    /**
     * 获取当前已存在的 Activity
     */
    public Activity getCurrentActivityIfExist() {
        return getCurrentActivityIfExistIgnoreFinishing();
    }


    /**
     * 找出指定 activity 对象之上的所有页面对象
     *
     * @param resultContain 结果是否包含指定 activity 本身
     */
    @NonNull
    public List<Activity> getTopActivitys(Activity activity, boolean resultContain) {
        List<Activity> result = new ArrayList<>();
        List<Activity> allActivity = getAllActivity();
        if (activity == null || allActivity.size() <= 0) {
            return result;
        }
        boolean isFoundTarget = false;
        // Scans oldest to newest and, once the target is seen, adds every later one. An untracked
        // activity leaves the result empty. Example: stack [A, B, C] with target B gives [C], or
        // [B, C] when resultContain is true.
        for (Activity next : allActivity) {
            if (isFoundTarget) {
                result.add(next);
            } else {
                if (activity == next) {
                    if (resultContain) {
                        result.add(activity);
                    }
                    isFoundTarget = true;
                }
            }
        }
        return result;
    }


    /**
     * 初始化 Application
     * <p>
     * 1.初始化注册全局生命周期监听
     */
    public void init(Application app) {
        // The null check runs before the mInited check, so a null Application throws even after a
        // successful init.
        if (app == null) {
            throw new RuntimeException("AppManager init application must not be null");
        }
        if (mInited) {
            return;
        }
        // mApplication must be set before the registration below, because
        // registerActivityLifecycleCallback does nothing while it is null.
        mInited = true;
        mApplication = app;

        /**
         * 注册Activity的生命周期回调
         */
        registerActivityLifecycleCallback(mActivityLifecycleCallbacks);
        // Registers the internal logging listener alongside any listeners added by callers.
        registerAppListener(mAppStateChangedListener);
    }


    /**
     * 大致判断activity是否存活（未处理Visible）
     *
     * @param act 传入null将直接返回false
     */
    public boolean isActivityExist(final Activity act) {
        return getWeakActivityIfExist(act) != null;
    }


    /**
     * 判断 Activity 是否是目标 Activity
     *
     * @param innerRuleCheck true：子类也算命中
     */
    public boolean isActivityHit(final Class<? extends Activity> activityClass, final Activity topActivity, final boolean innerRuleCheck) {
        // With innerRuleCheck, isAssignableFrom also accepts subclasses of activityClass;
        // otherwise only the exact runtime class matches.
        if (activityClass == null || topActivity == null) {
            return false;
        }
        if (innerRuleCheck) {
            return activityClass.isAssignableFrom(topActivity.getClass());
        }
        return activityClass == topActivity.getClass();
    }


    /**
     * 返回当前应用是否处于前台
     *
     * @return true：前台
     */
    public boolean isAppInForeground() {
        return mForeground;
    }


    /**
     * 是否为栈顶Activity
     *
     * @param activity 为null这里返回false
     * @return false非栈顶对象，true为栈顶对象
     */
    public boolean isCurrentActivity(final Activity activity) {
        if (activity == null) {
            return false;
        }
        // Compares with the newest non-finishing activity, so an activity that is finishing is
        // never reported as current.
        Activity fontActivity = getCurrentActivityIfExist();
        if (fontActivity != null && fontActivity == activity) {
            return true;
        }
        return false;
    }


    /**
     * 弹出栈顶Activity
     *
     * @return true invoke finish that current activity
     */
    public boolean popCurrentActivity() {
        // Finishing goes through JumperManager.finishActivity; the return value only says an
        // activity was found and handed over.
        final Activity currentActivity = getCurrentActivityIfExist();
        if (currentActivity != null) {
            JumperManager.finishActivity(currentActivity);
            return true;
        }
        return false;
    }


    /**
     * 注册 Activity 生命周期监听器
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Does nothing before init or for a null callback.
        if (mApplication == null || callback == null) {
            return;
        }
        mApplication.registerActivityLifecycleCallbacks(callback);
    }


    /**
     * 注册应用前后台切换监听
     */
    public void registerAppListener(AppStateChangedListener listener) {
        if (listener != null) {
            // The LinkedHashSet ignores a listener that is already registered.
            mAppStateChangedListeners.add(listener);
        }
    }



    /**
     * 移除一个弱引用
     */
    public void removeActivity(final Activity act) {
        // Only tracked activities go further. TicketManager.autoRelease gets the activity before
        // its entry is removed; untracked or already-cleared activities return here without that
        // call.
        WeakReference<Activity> alreadyRemove = getWeakActivityIfExist(act);
        if (alreadyRemove == null) {
            return;
        }
        TicketManager.autoRelease(act);
        Bundle bundle = (act != null && act.getIntent() != null) ? act.getIntent().getExtras() : null;
        LogUtil.log(TAG + "removeActivity (activity,bundle) = " + act + "," + bundle);

        mActivitys.remove(alreadyRemove);
    }

    /**
     * 取消注册 Activity 生命周期监听器
     */
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if (mApplication == null || callback == null) {
            return;
        }
        mApplication.unregisterActivityLifecycleCallbacks(callback);
    }



    /**
     * 取消注册应用前后台切换监听
     */
    public void unregisterAppListener(AppStateChangedListener listener) {
        if (listener != null) {
            mAppStateChangedListeners.remove(listener);
        }
    }



    /**
     * 日志追踪的监听具体实现
     */
    private AppStateChangedListener mAppStateChangedListener = new AppStateChangedListener() {
        @Override
        public void onAppInBackground() {
            // Logs the live activity stack on each foreground or background switch.
            LogUtil.log(TAG + "onAppInBackground (activities) = " + LogUtil.logActivityStackInfo(getAllActivity()));
        }

        @Override
        public void onAppInForeground() {
            LogUtil.log(TAG + "onAppInForeground (activities) = " + LogUtil.logActivityStackInfo(getAllActivity()));
        }
    };
}
