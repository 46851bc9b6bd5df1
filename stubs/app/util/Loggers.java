/*
 * Stand-in for the Fotoapparat camera library's loggers (relocated under app.util): where the
 * camera writes what it does.
 */
package app.util;

import android.content.Context;
import android.util.Log;

public final class Loggers {

    public interface Logger {
        void log(String message);
    }

    private Loggers() {
    }

    public static Logger noLogger() {
        return new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    public static Logger androidLogger(Context context) {
        return new Logger() {
            @Override
            public void log(String message) {
                Log.d("Fotoapparat", message);
            }
        };
    }

    public static Logger combine(final Logger... loggers) {
        return new Logger() {
            @Override
            public void log(String message) {
                for (Logger logger : loggers) {
                    logger.log(message);
                }
            }
        };
    }
}
