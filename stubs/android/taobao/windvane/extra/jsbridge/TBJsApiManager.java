/*
 * Stand-in for the hybrid container's (WindVane) extra JS APIs. They are not rebuilt: initJsApi
 * only marks them as set up.
 */
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {

    private static boolean inited;

    public static void initJsApi() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
