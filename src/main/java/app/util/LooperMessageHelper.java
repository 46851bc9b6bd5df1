package app.util;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

/** Reads the main looper's queue and formats its log lines for the ANR and slow-message checks. */
public class LooperMessageHelper {
    /** The message at the head of the main queue, or null when it can't be read. */
    public static Message getHeadMessage() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field messages = MessageQueue.class.getDeclaredField("mMessages");
            messages.setAccessible(true);
            return (Message) messages.get(queue);
        } catch (Throwable t) {
            return null;
        }
    }

    /** One log line of the looper with the wall and thread time it took. */
    public String formatMessage(String line, long wallTimeMs, long threadTimeMs) {
        return line + " | wall=" + wallTimeMs + "ms thread=" + threadTimeMs + "ms";
    }
}
