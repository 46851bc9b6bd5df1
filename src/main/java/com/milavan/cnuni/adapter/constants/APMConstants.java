package com.milavan.cnuni.adapter.constants;

/**
 * @description APM相关常量
 */
public class APMConstants {

    /**
     * @description 业务模块
     */
    public static class Module {

        /** 默认模块 **/
        public static final String DEFAULT = "Page_default";

        /** ZCache模块 **/
        public static final String ZCACHE = "Page_zcache";

        /** WEBVIEW模块 **/
        public static final String WEBVIEW = "Page_webview";

        /** MTOP接口模块 **/
        public static final String MTOP = "Page_mtop";

        /** bridge接口模块 **/
        public static final String BRIDGE_API = "Page_bridge_api";

        /** LOGIN模块 **/
        public static final String LOGIN = "Page_login";
    }

    /**
     * @description 监控点
     */
    public static class MonitorPoint {

        /** 默认检查版本失败监控点 **/
        public static final String DEFAULT_CHECK_VERSION_FAIL = "checkVersionFail";

        /** MTOP请求 **/
        public static final String MTOP_REQUEST = "mtopRequest";

        /** h5Load **/
        public static final String H5_LOAD = "h5Load";

        /** 执行H5Preload **/
        public static final String H5_PRELOAD = "h5Preload";

        /** bridge调用 **/
        public static final String BRIDGE_EXECUTE = "bridgeExecute";

        /** bridge首次回调 **/
        public static final String BRIDGE_FIRST_CALLBACK = "bridgeFirstCallback";
    }
}
