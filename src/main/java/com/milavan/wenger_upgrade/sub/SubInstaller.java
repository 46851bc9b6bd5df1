package com.milavan.wenger_upgrade.sub;

/** Installs firmware on one type of sub-device; registered with SubInstallerManager. */
public interface SubInstaller {
    boolean supportOTA(String firmwareType, String supplier, String model);

    String deviceVersion(String firmwareType, String supplier, String model);

    void install(String firmwareType, String supplier, String model, String extData, String version,
                 OTAListener listener);
}
