// Stand-in for the sign-in SDK's count-down helper (closed SDK): calls onTick every interval on the
// main thread until the total time is over, then onFinish; cancel stops it.
package tb;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownController {
    private final long totalMillis;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (SystemClock.elapsedRealtime() >= endAt) {
                running = false;
                onFinish();
                return;
            }
            onTick();
            if (running) {
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    public CountDownController(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        endAt = SystemClock.elapsedRealtime() + totalMillis;
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMillis);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Stops the ticking while the page is hidden; the clock keeps running. */
    public void onPause() {
        handler.removeCallbacks(tick);
    }

    /** Picks the ticking up again after the page came back (the clock kept running). */
    public void onResume() {
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public abstract void onTick();

    public abstract void onFinish();
}
