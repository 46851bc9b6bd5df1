/*
 * Stand-in for the hybrid container (WindVane) app parameters handed to WindVaneSDK.init.
 */
package android.taobao.windvane.config;

public class WVAppParams {
    public String ttid;
    public String appKey;
    public String appTag;
    public String appVersion;
    public UCHASettings ucHASettings;
    public String[] ucsdkappkeySec;
}
