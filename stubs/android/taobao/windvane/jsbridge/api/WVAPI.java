/*
 * Stand-in for the hybrid container (WindVane) built-in JS APIs. The container's own built-in
 * plugins are not rebuilt; setup only marks the bridge as ready (the app registers its plugins with
 * WVPluginManager).
 */
package android.taobao.windvane.jsbridge.api;

public class WVAPI {

    private static boolean setup;

    public static void setup() {
        setup = true;
    }

    public static boolean isSetup() {
        return setup;
    }
}
