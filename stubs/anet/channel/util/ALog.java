// Stand-in for the closed ANet network SDK's logger: writes to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static volatile boolean useTlog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    private static String join(String seq, String msg, Object... kv) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        sb.append(msg);
        if (kv != null) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, String seq, String msg, Object... kv) {
        Log.d(tag, join(seq, msg, kv));
    }

    public static void i(String tag, String seq, String msg, Object... kv) {
        Log.i(tag, join(seq, msg, kv));
    }

    public static void w(String tag, String seq, String msg, Object... kv) {
        Log.w(tag, join(seq, msg, kv));
    }

    public static void e(String tag, String seq, String msg, Object... kv) {
        Log.e(tag, join(seq, msg, kv));
    }

    public static void e(String tag, String seq, String msg, Throwable t, Object... kv) {
        Log.e(tag, join(seq, msg, kv), t);
    }
}
