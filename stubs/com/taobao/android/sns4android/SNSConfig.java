// Stand-in for the third-party sign-in SDK's app settings (com.taobao.android.sns4android.SNSConfig).
package com.taobao.android.sns4android;

public class SNSConfig {
    public String app_id;
    public String pid;
    public String sign_type;
    public String target_id;
    public SNSPlatform platform;
}
