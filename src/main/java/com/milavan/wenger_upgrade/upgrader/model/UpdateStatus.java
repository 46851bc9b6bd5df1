package com.milavan.wenger_upgrade.upgrader.model;

/** The statuses an upgrade plan reports to the platform, in the order a plan goes through them. */
public enum UpdateStatus {
    INVALID(0, "invalid"),
    PUBLISHING(1, "publishing"),
    PACKAGE_DOWNLOADING(2, "downloading the package"),
    PACKAGE_DOWNLOAD_FAIL(3, "package download failed"),
    CANCEL_PACKAGE_DOWNLOAD(4, "package download cancelled"),
    INSTALL_WAITING(5, "waiting to install"),
    INSTALL_PROCESSING(6, "installing"),
    INSTALL_FAILED(7, "install failed"),
    CANCEL_INSTALL(8, "install cancelled"),
    INSTALL_SUCCESS(9, "installed");

    public final int status;
    public final String msg;

    UpdateStatus(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static String getMsg(int status) {
        for (UpdateStatus s : values()) {
            if (s.status == status) {
                return s.msg;
            }
        }
        return "unknown(" + status + ")";
    }

    public static boolean isFailStatus(int status) {
        return status == PACKAGE_DOWNLOAD_FAIL.status || status == CANCEL_PACKAGE_DOWNLOAD.status
                || status == INSTALL_FAILED.status || status == CANCEL_INSTALL.status || status == INVALID.status;
    }

    /**
     * A new status is valid after the stored one when nothing is stored, the stored one ended the
     * plan, or the new one comes later in the plan.
     */
    public static boolean isValidStatus(int localStatus, int newStatus) {
        return localStatus < 0 || isFailStatus(localStatus) || newStatus >= localStatus;
    }
}
