package com.milavan.wireless.hybridx.ecology.api.offine.constants;

/**
 * Error codes an offline task reports to its callback.
 */
public class TaskConstants {

    public enum Error {
        NETWORK_ERROR("NETWORK_ERROR", "network error");

        public String errorCode;
        public String errorMsg;

        Error(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
