/*
 * Stand-in for the hybrid container (WindVane) offline-package service: keeps the registered config.
 */
package android.taobao.windvane.packageapp;

public class WVPackageAppService {

    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig value) {
        config = value;
    }

    public static WVPackageAppConfig getWvPackageAppConfig() {
        return config;
    }
}
