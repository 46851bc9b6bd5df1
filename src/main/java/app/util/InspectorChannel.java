/*
 * Sends JSON requests over a lazily opened WebSocket. The post methods check their input and the
 * optional filter on the caller's thread, then queue the send on a single-threaded executor, so
 * messages leave in the order they were posted. On that thread the JSON is built, the socket is
 * opened if needed, and the text is written. A request with a callback gets an increasing id, and
 * the callback is stored in pendingCallbacks under that id.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class InspectorChannel {
    public static final String[] responseKeys = new String[]{"result", "error"};

    public interface ResponseCallback {
    }

    /**
     * One thread and an unbounded queue: tasks run one at a time in submission order, and
     * submitting never blocks.
     */
    public final static ExecutorService sendExecutor =
            new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "RiverLogger.Send_Channel_" + r.hashCode());
                }
            });

    /**
     * A SynchronousQueue holds no tasks, so each submission goes to an idle thread or to a new one
     * without limit. Threads beyond the first end after 30 idle seconds.
     */
    public final static ExecutorService taskExecutor =
            new ThreadPoolExecutor(1, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "RiverLogger.Task_Channel_" + r.hashCode());
                }
            });

    public static void dispatchRequest(InspectorChannel channel, String method, String sessionId,
                                String message,
                                ResponseCallback callback) {
        channel.sendRequest(method, sessionId, message, callback);
    }

    public static void dispatchRaw(InspectorChannel channel, String message) {
        channel.sendRaw(message);
    }

    public final String url;
    public final AtomicInteger idCounter = new AtomicInteger(0);
    public ConcurrentHashMap<Integer, ResponseCallback> pendingCallbacks = new ConcurrentHashMap<>();
    public WebSocketClient socket;
    public final LoggerSettings.LogFilter filter;

    public long lastTime = 0;
    /**
     * needsReset and resetTime limit the inspector reset in ensureConnected to at most once per
     * five seconds.
     */
    public boolean needsReset = false;
    public long resetTime = 0;

    public InspectorChannel(@NonNull String url, @Nullable LoggerSettings.LogFilter filter) {
        this.url = url;
        this.filter = filter;
        lastTime = 0;
        ensureConnected();
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * The socket is created and connected only when none exists, and later calls reuse it. When a
     * reset is pending and more than 5000 ms have passed since the last one, the flag is cleared,
     * the time is recorded and the inspector is reset. Otherwise the reset stays pending.
     */
    public final WebSocketClient ensureConnected() {
        if (socket == null) {
            socket = new WebSocketClient(URI.create(url), new SocketListener() {
            });
            socket.connect();
            if (needsReset) {
                if (System.currentTimeMillis() - resetTime > 5 * 1000) {
                    needsReset = false;
                    resetTime = System.currentTimeMillis();
                    com.taobao.android.riverlogger.inspector.Inspector.reset();
                }
            }
        }
        return socket;
    }

    /**
     * Compare-and-set loop that returns the incremented value, so the first id is 1 and concurrent
     * callers each get a distinct id.
     */
    public final int nextId() {
        int id, next;
        do {
            id = idCounter.get();
            next = id + 1;
        } while (!idCounter.compareAndSet(id, next));
        return next;
    }

    public void postRaw(@NonNull final String message) {
        // Null is dropped before queueing, despite the annotation.
        if (message == null) {
            return;
        }
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchRaw(InspectorChannel.this, message);
            }
        });
    }

    public void postRequest(final String method, final String sessionId, final String message,
                     final ResponseCallback callback) {
        if (method == null) {
            return;
        }
        // A null filter accepts every method. A rejected request is dropped silently, and its
        // callback is never stored.
        if (filter != null) {
            if (!filter.accept(method, sessionId)) {
                return;
            }
        }
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchRequest(InspectorChannel.this, method, sessionId, message, callback);
            }
        });
    }

    public void postJsonRequest(final String method, final String sessionId, final JSONObject message,
                         final ResponseCallback callback) {
        if (method == null) {
            return;
        }
        if (filter != null) {
            if (!filter.accept(method, sessionId)) {
                return;
            }
        }
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The JSON object becomes a string on the send thread, so changes made to it after
                // posting may still be sent.
                dispatchRequest(InspectorChannel.this, method, sessionId,
                        message == null ? null : message.toString(), callback);
            }
        });
    }

    public final void sendRaw(final String message) {
        ensureConnected().send(message);
    }

    public final void sendRequest(String method, String sessionId, String message,
                             ResponseCallback callback) {
        // Builds the envelope by hand: method and sessionId are inserted unescaped, and message is
        // inserted verbatim as params, so it must already be JSON. Example: method "m", a callback
        // drawing id 1, no session and a null message give {"method":"m","id":1,"params":{}}.
        final StringBuilder sb = new StringBuilder(128);
        sb.append("{")
                .append("\"method\":\"")
                .append(method)
                .append('\"');
        if (callback != null) {
            int id = nextId();
            sb.append(",\"id\":")
                .append(id);
            // The callback is stored before the text is sent, so a reply can find it by id.
            pendingCallbacks.put(id, callback);
        }
        if (sessionId != null) {
            sb.append(",\"sessionId\":\"")
                    .append(sessionId)
                    .append('\"');
        }
        if (message == null) {
            sb.append(",\"params\":{}");
        } else {
            sb.append(",\"params\":")
                    .append(message);
        }
        sb.append('}');
        sendRaw(sb.toString());
    }
}
