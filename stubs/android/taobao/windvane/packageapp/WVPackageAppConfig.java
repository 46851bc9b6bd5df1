/*
 * Stand-in for the hybrid container (WindVane) offline-package config.
 */
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
