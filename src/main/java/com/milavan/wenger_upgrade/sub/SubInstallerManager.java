/*
 * Routes sub-device install, support and version queries to SubInstaller implementations
 * registered per sub-device type. Each install, support and version call parses the app name into
 * four underscore-separated segments, picks the installer by the parsed subDeviceType, and falls
 * back to false or "0.0.0" when parsing or lookup fails. Installers have to be registered with
 * registerSubInstaller before a query can reach them. executeInstall turns the installer's
 * callback into a blocking call by waiting on a latch for up to 300 seconds.
 */
package com.milavan.wenger_upgrade.sub;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SubInstallerManager {

    private static final String TAG = "Xone|SubInstallerManager";

    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static final SubInstallerManager ourInstance = new SubInstallerManager();

    /**
     * Keyed by sub-device type; registering the same type again replaces the earlier installer.
     */
    private final Map<String, SubInstaller> subDeviceInstaller = new HashMap<>();

    public static SubInstallerManager getInstance() {
        return ourInstance;
    }

    private SubInstallerManager() {
    }

    /**
     * Dots become slashes before splitting on underscores, and exactly four segments are required.
     * Example: "1004_N02_XXXX_TEST.apk" becomes "1004_N02_XXXX_TEST/apk" and splits into "1004",
     * "N02", "XXXX" and "TEST/apk", which go to SubAppInfo in that order; a name with three or
     * five segments returns null.
     */
    private SubAppInfo getSubAppInfo(String appName) {
        appName = appName.replace(".", "/");
        String[] subApp = appName.split("_");
        if (subApp == null || subApp.length != 4) {
            return null;
        }
        return new SubAppInfo(subApp[0], subApp[1], subApp[2], subApp[3]);
    }

    /**
     * Returns null when no installer was registered for the type, which each caller turns into its
     * fallback value.
     */
    private SubInstaller searchSubInstaller(String subDeviceType) {
        SubInstaller subInstaller = subDeviceInstaller.get(subDeviceType);
        if (subInstaller != null) {
            return subInstaller;
        }
        return null;
    }

    /**
     * @param appName   子设备定义的格式为  1004_N02_XXXX_TEST.apk
     */
    public boolean executeInstall(String appName, String v2Version, String extData, String fileMD5) {
        SubAppInfo subAppInfo = getSubAppInfo(appName);
        if (subAppInfo == null) {
            return false;
        }

        SubInstaller subInstaller = searchSubInstaller(subAppInfo.subDeviceType);
        if (subInstaller == null) {
            return false;
        }
        // One-element array so the anonymous listener can write the outcome back; the latch with
        // count 1 is released by onResult only.
        final boolean[] result = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        WLog.i(TAG, "start install " + appName + " result: " + result[0]);
        subInstaller.install(subAppInfo.firmwareType, subAppInfo.supplier, subAppInfo.model, extData, v2Version, new OTAListener() {
            @Override
            public void onProcess(int process) {
                WLog.d(TAG, "onProcess progress: " + process);
            }

            @Override
            public void onResult(boolean success, String message, String extData1) {
                // The stored outcome equals the success flag, and countDown runs after it is
                // stored so the waiting thread reads the final value.
                if (success) {
                    result[0] = true;
                } else {
                    result[0] = false;
                }
                WLog.d(TAG, "onResult success: " + success);
                latch.countDown();
            }

            @Override
            public void onStart() {
                WLog.d(TAG, "onStart");
            }
        });


        try {
            // The wait ends after 300 seconds even if onResult never fires, and the return value
            // is ignored, so a timeout returns false unless onResult had already stored true.
            latch.await(300, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by await so callers can still see the
            // interruption; the method then returns the current outcome.
            Thread.currentThread().interrupt();
            WLog.e(TAG, "installApk error: " + e.getMessage());
        }
        WLog.i(TAG, "end install" + appName + " result: " + result[0]);
        return result[0];
    }

    public boolean executeCheck(String appName, String version, String extData1, String extData2) {
        return true;
    }

    public boolean executeStart(String appName, String extData1, String extData2, String extData3) {
        return true;
    }

    public boolean executeStop(String appName, String extData1, String extData2, String extData3) {
        return true;
    }

    public boolean obtainSupport(String appName, String version, String extData2) {
        // Unparsable names and unregistered device types both report no support without asking any
        // installer.
        SubAppInfo subAppInfo = getSubAppInfo(appName);
        if (subAppInfo == null) {
            return false;
        }
        SubInstaller subInstaller = searchSubInstaller(subAppInfo.subDeviceType);
        if (subInstaller == null) {
            return false;
        }
        boolean isSupport = subInstaller.supportOTA(subAppInfo.firmwareType, subAppInfo.supplier, subAppInfo.model);
        WLog.i(TAG, "obtainSupport"+" appName: " + appName + " version: " + version + " contextJson: " + extData2
                + " support: " + isSupport);
        return isSupport;
    }

    public String obtainVersion(String appName, String extData1) {
        // "0.0.0" is returned both for an unparsable name and for a device type with no registered
        // installer.
        SubAppInfo subAppInfo = getSubAppInfo(appName);
        if (subAppInfo == null) {
            return "0.0.0";
        }
        SubInstaller subInstaller = searchSubInstaller(subAppInfo.subDeviceType);
        if (subInstaller == null) {
            return "0.0.0";
        }
        String v2Version = subInstaller.deviceVersion(subAppInfo.firmwareType, subAppInfo.supplier, subAppInfo.model);
        WLog.i(TAG, "obtainVersion"+ " appName: " + appName + " version: " + v2Version + " contextJson: " + extData1);

        return v2Version;
    }

    public void registerSubInstaller(String subDeviceType, SubInstaller installer) {
        // Rejected when StringUtil.isNull reports the type or when the installer is null; the
        // error is only logged and nothing is stored.
        if (StringUtil.isNull(subDeviceType) || installer == null) {
            WLog.e(TAG, "registerSubInstaller error");
            return;
        }
        subDeviceInstaller.put(subDeviceType, installer);
    }

}
