// Stand-in for the hybrid container's built-in plugin set-up (shipped under an obfuscated package).
// The stand-in container has no built-in plugins: the app registers its own through WVPluginManager.
package app.util;

public class PluginInit {
    public static void init() {
    }
}
