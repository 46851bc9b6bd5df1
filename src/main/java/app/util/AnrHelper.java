package app.util;

import android.os.SystemClock;
import android.util.Log;

/** Notes each suspected ANR (when the crash reporter starts checking one). */
public class AnrHelper {
    private static final AnrHelper INSTANCE = new AnrHelper();
    private volatile long lastSuspectedAt = -1;
    private volatile int suspectedCount;

    public static AnrHelper getInstance() {
        return INSTANCE;
    }

    public void onAnrSuspected() {
        lastSuspectedAt = SystemClock.uptimeMillis();
        suspectedCount++;
        Log.w("AnrHelper", "ANR suspected (#" + suspectedCount + ")");
    }

    public long getLastSuspectedAt() {
        return lastSuspectedAt;
    }

    public int getSuspectedCount() {
        return suspectedCount;
    }
}
