// Stand-in (obfuscated class of the mock-case SDK): the application context.
package tb;

import android.content.Context;

public class AppContextHolder {
    public static Context get() {
        return ApplicationHolder.getApplication();
    }
}
