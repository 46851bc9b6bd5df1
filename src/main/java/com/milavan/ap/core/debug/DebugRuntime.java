/*
 * Holds one process-wide, mutable home page base host in a static field. It starts as null.
 */
package com.milavan.ap.core.debug;

public class DebugRuntime {

    public static String homePageBaseHost;

    public static String getHomePageBaseHost() {
        return homePageBaseHost;
    }

    public static void setHomePageBaseHost(String homePageBaseHost) {
        DebugRuntime.homePageBaseHost = homePageBaseHost;
    }

}
