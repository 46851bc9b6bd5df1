/*
 * Error codes for offline tasks, each pairing a code string with a Chinese user-facing message.
 */
package com.milavan.ap.feature.intf.offline.constants;

public class ErrorConstants {
    /**
     * 错误提示
     */
    public enum Error{
        TASK_TYPE_INVALID_ERROR("TASK_TYPE_INVALID_ERROR","任务已失效"),
        TASK_TYPE_NONSUPPORT_ERROR("TASK_TYPE_NONSUPPORT_ERROR","任务类型不支持"),
        TASK_PARAMS_ERROR("TASK_PARAMS_ERROR","任务参数异常"),
        TASK_EXECUTE_ERROR("TASK_EXECUTE_ERROR","任务执行异常"),
        TASK_ENGINE_UNSTART("TASK_ENGINE_UNSTART","离线引擎未启动")
        ;

        /**
         * As declared, each errorCode equals its constant's name, so Error.valueOf(errorCode)
         * recovers the constant.
         */
        public String errorCode;
        public String errorMsg;

        Error(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
