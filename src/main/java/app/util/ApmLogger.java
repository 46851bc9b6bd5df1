/*
 * Sends an error message to TLog under the "apm" module, printing the stack trace if that call
 * throws.
 */
package app.util;

import com.taobao.tao.log.TLog;

public class ApmLogger {
    public static void logError(String tag, String message) {
        try {
            TLog.loge("apm", tag, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
