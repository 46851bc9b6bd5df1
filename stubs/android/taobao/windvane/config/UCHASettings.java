/*
 * Stand-in for the web view core's monitoring settings carried in WVAppParams.
 */
package android.taobao.windvane.config;

public class UCHASettings {
    public String appid;
    public String appSecret;
    public boolean debug;
}
