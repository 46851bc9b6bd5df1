/*
 * Logging contract with two implementations. SystemOutLogger prints "[level] message" and any
 * stack trace to standard output. AndroidLogger sends messages to Log.println under its tag and
 * skips Level.OFF. HAS_ANDROID_LOG is fixed once at class load.
 */
package app.util;

import android.util.Log;

import java.util.logging.Level;

public interface ThrowableLogger {
    void logThrowable(Level lvl, String msg, Throwable t);

    void log(Level lvl, String msg);

    class SystemOutLogger implements ThrowableLogger {

        @Override
        public void logThrowable(Level lvl, String msg, Throwable t) {
            System.out.println("[" + lvl + "] " + msg);
            t.printStackTrace(System.out);
        }

        @Override
        public void log(Level lvl, String msg) {
            System.out.println("[" + lvl + "] " + msg);
        }
    }

    class AndroidLogger implements ThrowableLogger {
        public static final boolean HAS_ANDROID_LOG;

        public final String tag;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        public static boolean isAndroidAvailable() {
            return HAS_ANDROID_LOG;
        }

        @Override
        public void logThrowable(Level lvl, String msg, Throwable t) {
            if (lvl == Level.OFF) return;
            Log.println(this.toAndroidPriority(lvl), this.tag, msg + "\n" + Log.getStackTraceString(t));
        }

        @Override
        public void log(Level lvl, String msg) {
            if (lvl == Level.OFF) return;
            Log.println(this.toAndroidPriority(lvl), this.tag, msg);
        }

        /**
         * Buckets the Level's intValue into the priority passed to Log.println: below 500 gives 2,
         * below 800 gives 3, below 900 gives 4, below 1000 gives 5, and anything else gives 6. For
         * example, INFO (800) gives 4 and SEVERE (1000) gives 6.
         */
        public int toAndroidPriority(Level lvl) {
            int level = lvl.intValue();
            if (level < 800) {
                return level < 500 ? 2 : 3;
            }

            if (level < 900) {
                return 4;
            }

            return level < 1000 ? 5 : 6;
        }

        static {
            boolean android;
            // A missing class leaves the flag false instead of failing initialization.
            try {
                Class.forName("android.util.Log");
                android = true;
            } catch (ClassNotFoundException ignored) {
                android = false;
            }
            HAS_ANDROID_LOG = android;
        }
    }
}
