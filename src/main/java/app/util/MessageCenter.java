package app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the monitor's events on one background thread: a message goes to each listener that
 * named its code in getMessageCodes.
 */
public final class MessageCenter {

    public interface MessageListener {
        void dispatchMessage(int what, Message message);

        int[] getMessageCodes();
    }

    private static final class Holder {
        static final MessageCenter INSTANCE = new MessageCenter();
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;

    private MessageCenter() {
        HandlerThread thread = new HandlerThread("monitor-message-center");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                deliver(msg);
            }
        };
    }

    public static MessageCenter getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public Bundle obtainBundle() {
        return new Bundle();
    }

    public void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    private void deliver(Message message) {
        for (MessageListener listener : listeners) {
            int[] codes = listener.getMessageCodes();
            if (codes == null) {
                continue;
            }
            for (int code : codes) {
                if (code == message.what) {
                    listener.dispatchMessage(message.what, message);
                    break;
                }
            }
        }
    }
}
