// Stand-in for the mtop gateway SDK: return codes of the gateway and how they group.
package mtopsdk.mtop.util;

public final class ErrorConstant {
    public static final String ERRCODE_SUCCESS = "SUCCESS";
    public static final String ERRCODE_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERRMSG_NETWORK_ERROR = "网络竟然崩溃了";
    public static final String ERRCODE_NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    public static final String ERRCODE_JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    public static final String ERRMSG_JSONDATA_PARSE_ERROR = "解析JSONDATA错误";
    public static final String ERRCODE_MTOPCONTEXT_INIT_ERROR = "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR";
    public static final String ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT = "ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT";
    public static final String ERRMSG_MTOP_APICALL_ASYNC_TIMEOUT = "MTOP异步调用超时";
    public static final String ERRCODE_ILLEGAL_REQUEST = "ANDROID_SYS_ILLEGAL_REQUEST";
    public static final String ERRCODE_SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    public static final String ERRCODE_ILLEGAL_SIGN = "FAIL_SYS_ILLEGAL_SIGN";
    public static final String ERRCODE_REQUEST_EXPIRED = "FAIL_SYS_REQUEST_EXPIRED";
    public static final String ERRCODE_API_LOCKED = "FAIL_SYS_API_LOCKED";

    private ErrorConstant() {
    }

    public static boolean isSuccess(String code) {
        return ERRCODE_SUCCESS.equals(code);
    }

    public static boolean isNetworkError(String code) {
        return ERRCODE_NETWORK_ERROR.equals(code) || ERRCODE_NO_NETWORK.equals(code);
    }

    public static boolean isSessionInvalid(String code) {
        return ERRCODE_SESSION_EXPIRED.equals(code) || "ERR_SID_INVALID".equals(code);
    }

    public static boolean isMtopSdkError(String code) {
        return code != null && code.startsWith("ANDROID_SYS_");
    }

    public static boolean isMtopServerError(String code) {
        return code != null && code.startsWith("FAIL_SYS_");
    }

    public static boolean isSystemError(String code) {
        return isMtopSdkError(code) || isMtopServerError(code);
    }

    public static boolean isIllegelSign(String code) {
        return ERRCODE_ILLEGAL_SIGN.equals(code);
    }

    public static boolean isExpiredRequest(String code) {
        return ERRCODE_REQUEST_EXPIRED.equals(code);
    }

    public static boolean isApiLockedResult(String code) {
        return ERRCODE_API_LOCKED.equals(code);
    }
}
