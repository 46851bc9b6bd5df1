/*
 * String keys for local APM monitoring: module names in Module and monitor point names in
 * MonitorPoint, which MonitorAdaptor and MonitorStatRegister pass together to AppMonitor.
 */
package com.milavan.cnuni.adaptor.constants;

/**
 * 本地APM监控常量
 * 新的监控点需要将模块和监控点添加到此处
 */
public class APMConstants {

    /**
     * 监控模块常量
     */
    public static class Module {
        public static final String DEFAULT = "Page_default";
        public static final String BRIDGE_API = "Page_bridge_api";
        public static final String WEBVIEW = "Page_webview";
        /**
         * Paired with MonitorPoint.MTOP_REQUEST, this is the only pair that MonitorStatRegister
         * registers stat measures for.
         */
        public static final String MTOP = "Page_mtop";
        public static final String LOGIN = "Page_login";
        public static final String ZCACHE = "Page_zcache";
    }

    /**
     * 监控点常量
     */
    public static class MonitorPoint {
        public static final String DEFAULT_CHECK_VERSION_FAIL = "checkVersionFail";
        public static final String H5_LOAD = "h5Load";
        public static final String H5_PRELOAD = "h5Preload";
        public static final String BRIDGE_EXECUTE = "bridgeExecute";
        public static final String BRIDGE_FIRST_CALLBACK = "bridgeFirstCallback";
        /**
         * MonitorStatRegister joins this with Module.MTOP into the token mtopRequest@Page_mtop.
         */
        public static final String MTOP_REQUEST = "mtopRequest";
    }
}
