/*
 * Process-wide singleton holding an enabled flag, which stays false until the public field is set.
 */
package app.util;

public class Toggle {

    public static final Toggle INSTANCE = new Toggle();

    public static Toggle getInstance() {
        return INSTANCE;
    }

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
