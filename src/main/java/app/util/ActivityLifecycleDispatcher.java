/*
 * Carries activity lifecycle events across MessageCenter as Android Messages. On delivery it calls
 * the matching ActivityLifecycleListener callback for each listener it iterates. Each post method
 * takes a pooled Message, sets what to an event code and obj to the activity, and stores the time
 * in a Bundle obtained from MessageCenter; a creation event also stores a params map.
 * dispatchMessage switches on the same code and reads back the same keys. The constructor
 * registers the instance as a MessageCenter listener.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.taobao.monitor.common.BundleMap;

import java.util.Map;

public class ActivityLifecycleDispatcher extends com.taobao.monitor.impl.trace.a<ActivityLifecycleDispatcher.ActivityLifecycleListener> implements MessageCenter.MessageListener {

    /**
     * Event codes: each must appear both in getMessageCodes and in a dispatchMessage case, and the
     * post methods and dispatch must agree on them.
     */
    private static final int ACTIVITY_CREATED = 130;
    private static final int ACTIVITY_STARTED = 131;
    private static final int ACTIVITY_RESUMED = 132;
    private static final int ACTIVITY_PAUSED = 133;
    private static final int ACTIVITY_STOPPED = 134;
    private static final int ACTIVITY_DESTROYED = 135;

    public ActivityLifecycleDispatcher() {
        MessageCenter.getInstance().addListener(this);
    }

    @Override
    public void dispatchMessage(int what, Message message) {
        // Any exception, such as a missing params entry or a failing listener, is caught and
        // logged. The remaining listeners for that message are then skipped, but nothing
        // propagates to the caller.
        try {
            Bundle bundle = message.getData();
            switch (what) {
                case ACTIVITY_CREATED:
                    for (ActivityLifecycleListener listener : o) {
                        // The params entry is cast to BundleMap and unwrapped through getData
                        // before it reaches onActivityCreated.
                        listener.onActivityCreated((Activity) message.obj, ((BundleMap) bundle.getSerializable("params")).getData(), bundle.getLong("time"));
                    }
                    break;
                case ACTIVITY_STARTED:
                    for (ActivityLifecycleListener listener : o) {
                        listener.onActivityStarted((Activity) message.obj, bundle.getLong("time"));
                    }
                    break;
                case ACTIVITY_RESUMED:
                    for (ActivityLifecycleListener listener : o) {
                        listener.onActivityResumed((Activity) message.obj, bundle.getLong("time"));
                    }
                    break;
                case ACTIVITY_PAUSED:
                    for (ActivityLifecycleListener listener : o) {
                        listener.onActivityPaused((Activity) message.obj, bundle.getLong("time"));
                    }
                    break;
                case ACTIVITY_STOPPED:
                    for (ActivityLifecycleListener listener : o) {
                        listener.onActivityStopped((Activity) message.obj, bundle.getLong("time"));
                    }
                    break;
                case ACTIVITY_DESTROYED:
                    for (ActivityLifecycleListener listener : o) {
                        listener.onActivityDestroyed((Activity) message.obj, bundle.getLong("time"));
                    }
                    break;
                // Codes outside the six events are ignored.
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error("ActivityLifeCycleDispatcher", e);
        }

    }

    @Override
    public int[] getMessageCodes() {
        // Lists exactly the codes dispatchMessage handles, so a new event needs both a constant
        // here and a case in the switch.
        return new int[]{ACTIVITY_CREATED, ACTIVITY_STARTED, ACTIVITY_RESUMED, ACTIVITY_PAUSED, ACTIVITY_STOPPED, ACTIVITY_DESTROYED};
    }

    public void postActivityCreated(Activity activity, Map<String, Object> map, long time) {
        // Message.obtain reuses a pooled message rather than allocating a new one.
        Message message = Message.obtain();
        message.what = ACTIVITY_CREATED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        // The map is wrapped in BundleMap so it can be stored as a Serializable under params, the
        // key dispatchMessage reads.
        bundle.putSerializable("params", new BundleMap(map));
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    public void postActivityStarted(Activity activity, long time) {
        // Same shape as the creation post but without params: only the time is stored.
        Message message = Message.obtain();
        message.what = ACTIVITY_STARTED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    public void postActivityResumed(Activity activity, long time) {
        Message message = Message.obtain();
        message.what = ACTIVITY_RESUMED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    public void postActivityPaused(Activity activity, long time) {
        Message message = Message.obtain();
        message.what = ACTIVITY_PAUSED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    public void postActivityStopped(Activity activity, long time) {
        Message message = Message.obtain();
        message.what = ACTIVITY_STOPPED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    public void postActivityDestroyed(Activity activity, long time) {
        Message message = Message.obtain();
        message.what = ACTIVITY_DESTROYED;
        message.obj = activity;
        Bundle bundle = MessageCenter.getInstance().obtainBundle();
        bundle.putLong("time", time);
        message.setData(bundle);
        MessageCenter.getInstance().sendMessage(message);
    }

    /**
     * Callbacks receive the activity from message.obj and the posted time, passed through
     * unchanged.
     */
    public interface ActivityLifecycleListener {

        void onActivityCreated(Activity activity, Map<String, Object> map, long time);

        void onActivityStarted(Activity activity, long time);

        void onActivityResumed(Activity activity, long time);

        void onActivityPaused(Activity activity, long time);

        void onActivityStopped(Activity activity, long time);

        void onActivityDestroyed(Activity activity, long time);
    }
}
