package com.milavan.android.updatemanager.constant;

/** Text for the package installer's legacy status codes (1 is success, negatives are failures). */
public class Installer {
    public static String getInstallMessage(int statusCode) {
        switch (statusCode) {
            case 1:
                return "INSTALL_SUCCEEDED";
            case -1:
                return "INSTALL_FAILED_ALREADY_EXISTS";
            case -2:
                return "INSTALL_FAILED_INVALID_APK";
            case -4:
                return "INSTALL_FAILED_INSUFFICIENT_STORAGE";
            case -7:
                return "INSTALL_FAILED_UPDATE_INCOMPATIBLE";
            case -25:
                return "INSTALL_FAILED_VERSION_DOWNGRADE";
            case -103:
                return "INSTALL_PARSE_FAILED_NO_CERTIFICATES";
            case -104:
                return "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES";
            default:
                return "INSTALL_FAILED(" + statusCode + ")";
        }
    }

    public static String getUninstallMessage(int statusCode) {
        return statusCode == 1 ? "DELETE_SUCCEEDED" : "DELETE_FAILED(" + statusCode + ")";
    }
}
