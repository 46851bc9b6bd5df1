// Stand-in for the app framework's event-bus holder (tb.EventBusHelper): one process-wide bus.
// Subscribers with @Subscribe methods go to the served EventBus library's default bus; the others
// follow the older naming rule, where each public one-argument method named onEvent,
// onEventMainThread, onEventBackgroundThread or onEventAsync receives the posted events of its
// argument's type (on the poster's thread, the main thread, or a worker thread).
package tb;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    private final List<Object> namedSubscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    private static boolean annotated(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Method> handlers(Object subscriber) {
        List<Method> handlers = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                    && method.getName().matches("onEvent(MainThread|BackgroundThread|Async)?")) {
                handlers.add(method);
            }
        }
        return handlers;
    }

    public void register(Object subscriber) {
        if (annotated(subscriber)) {
            EventBus.getDefault().register(subscriber);
        } else if (!namedSubscribers.contains(subscriber)) {
            if (handlers(subscriber).isEmpty()) {
                throw new IllegalArgumentException(subscriber.getClass() + " has no onEvent methods");
            }
            namedSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        namedSubscribers.remove(subscriber);
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return namedSubscribers.contains(subscriber) || EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(final Object event) {
        EventBus.getDefault().post(event);
        for (final Object subscriber : namedSubscribers) {
            for (final Method method : handlers(subscriber)) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> {
                    try {
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };
                String name = method.getName();
                if (name.equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(call);
                } else if (name.equals("onEventAsync") || (name.equals("onEventBackgroundThread")
                        && Looper.myLooper() == Looper.getMainLooper())) {
                    worker.execute(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
