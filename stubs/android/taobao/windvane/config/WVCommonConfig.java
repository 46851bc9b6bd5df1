/*
 * Stand-in for the hybrid container (WindVane) common switches.
 */
package android.taobao.windvane.config;

public class WVCommonConfig {

    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    public boolean useUCPlayer;

    public boolean needZipDegrade;
}
