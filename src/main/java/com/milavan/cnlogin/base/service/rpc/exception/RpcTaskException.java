/*
 * Carries a failed task's integer code plus either a message or a cause, optionally with the
 * original RpcResponse; it is a plain object, not a Throwable. ErrorCode groups the codes: 4 to 7
 * for client network failures, 400 to 407 for request, signing and session problems, 501 for user
 * cancel, and blocks from 1300 to 1601 for server action types in the register, face, SIM and
 * mobile-verify login flows.
 */
package com.milavan.cnlogin.base.service.rpc.exception;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 * 业务服务异常
 */
public class RpcTaskException<T> {

    public interface ErrorCode {
        public int CLIENT_NETWORK_ERROR = 7;

        public int CLIENT_NETWORK_SERVER_ERROR = 6;

        public int CLIENT_NETWORK_SOCKET_ERROR = 5;

        public int CLIENT_NETWORK_CONNECTION_ERROR = 4;

        public int USER_CANCEL = 501;

        public int ERROR_UNKNOWN = 405;

        public int SYSTEM_ERROR = 406;

        /**
         * 防串改类错误
         */
        public int ANTI_REFRESH = 401;
        public int ILLEGEL_SIGN = 403; // 签名错误
        public int EXPIRED_REQUEST = 402; // refresh请错误，过期的请求
        public int LIMIT_ERROR = 400;
        public int SESSION_INVALID = 407;

        /**
         * 服务端返回的actionType
         */
        public int ACTION_TYPE_REGISTER = 1300;
        public int ACTION_TYPE_REGISTER_FAIL = 1301;
        public int ACTION_TYPE_REGISTER_PARAM_ERROR = 1302;
        public int ACTION_TYPE_REGISTER_FAIL_14044 = 1303; // 安全账号

        public int FACE_LOGIN = 1400;
        public int FACE_LOGIN_SCAN_FALI_CHOOSE_OTHER = 1401;
        public int FACE_LOGIN_SCAN_FALI = 1402;

        // 免密登录
        public int SIM_LOGIN = 1500;
        public int SIM_LOGIN_GET_TOKEEN_FAIL = 1501;
        public int SIM_LOGIN_14076_FAIL = 1502; // 表示需要切换登录方式

        /**
         * 手机号一键登录
         */
        public int MOBILE_VERIFY_LOGIN = 1600;
        public int MOBILE_VERIFY_LOGIN_GET_TOKEEN_FAIL = 1601;
    }

    /**
     * Null unless the instance was built by the three-argument constructor.
     */
    private RpcResponse<T> orinResponse;
    private int code;
    /**
     * Set only by the Throwable constructor; instances built that way return null from getMsg
     * because message stays unset.
     */
    private Throwable cause;
    private String message;

    /**
     * 格式化错误
     */
    public static String format(Integer code, String msg) {
        // Example: format(7, "timeout") gives "LoginException: [7] : timeout"; with both arguments
        // null it gives "LoginException:  : ", with two spaces before the colon.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LoginException: ");
        if (null != code) {
            stringBuilder.append("[");
            stringBuilder.append(code);
            stringBuilder.append("]");
        }
        stringBuilder.append(" : ");
        if (null != msg) {
            stringBuilder.append(msg);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns message.
     */
    public String getMsg() {
        return message;
    }

    public RpcResponse<T> getOrinResponse() {
        return orinResponse;
    }

    /**
     * Leaves cause and orinResponse null.
     */
    public RpcTaskException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public RpcTaskException(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public RpcTaskException(int code, String message, RpcResponse<T> orinResponse) {
        this.code = code;
        this.message = message;
        this.orinResponse = orinResponse;
    }

    /**
     * 判断是否是系统错误。
     */

    public static boolean isSystemError(int errorCode) {
        // Only CLIENT_NETWORK_ERROR (7) counts; the other network codes 4 to 6 and SYSTEM_ERROR
        // (406) all return false.
        if (errorCode == ErrorCode.CLIENT_NETWORK_ERROR) {
            return true;
        }
        return false;
    }
}
