/*
 * Holds one process-wide home page base host in a static field, read and written without checks.
 */
package com.milavan.cnuni.service.debug;

public class DebugRuntime {
    protected static String homePageBaseHost;
    public static String getHomePageBaseHost() {
        return homePageBaseHost;
    }

    public static void setHomePageBaseHost(String homePageBaseHost) {
        DebugRuntime.homePageBaseHost = homePageBaseHost;
    }
}
