/*
 * Stand-in for the hybrid container (WindVane) environment names.
 */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
