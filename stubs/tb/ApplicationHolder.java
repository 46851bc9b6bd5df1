// Stand-in (obfuscated class of the mock-case SDK): the running Application, read from the
// framework's current ActivityThread.
package tb;

import android.app.Application;

public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }
}
