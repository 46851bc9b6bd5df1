package app.util;

import android.util.Log;

import com.alibaba.android.common.ILogger;

/** The update module's logger (to android.util.Log). */
public class LogProvider {
    private static final LogProvider INSTANCE = new LogProvider();
    private final ILogger logger = new ILogger() {
        @Override
        public void logd(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        @Override
        public void logi(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        @Override
        public void logw(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        @Override
        public void loge(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    };

    public static LogProvider getInstance() {
        return INSTANCE;
    }

    public ILogger getLogger() {
        return logger;
    }
}
