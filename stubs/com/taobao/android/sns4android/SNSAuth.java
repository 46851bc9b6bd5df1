// Stand-in for the third-party (Alipay) sign-in SDK (com.taobao.android.sns4android.SNSAuth). There is no
// Alipay app or server here: a sign-in ends at once as failed, broadcast like the SDK's own
// (NOTIFY_LOGIN_FAILED, code SIGN_IN_UNAVAILABLE), and an authorization ends in the listener's onError.
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.login4android.broadcast.LoginAction;

import java.util.EnumMap;
import java.util.Map;

public class SNSAuth {
    public static final int SIGN_IN_UNAVAILABLE = 10010;
    private static final Map<SNSPlatform, SNSConfig> configs = new EnumMap<>(SNSPlatform.class);

    public static void init(SNSConfig config) {
        if (config != null && config.platform != null) {
            configs.put(config.platform, config);
        }
    }

    public static void signIn(SNSPlatform platform, Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(LoginAction.NOTIFY_LOGIN_FAILED.name());
        intent.putExtra("errorCode", SIGN_IN_UNAVAILABLE);
        intent.putExtra("message", configs.containsKey(platform) ? "sign-in app is not installed" : "sign-in is not set up");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Asks the platform for an authorization code: there is no Alipay app here, so it ends in onError. */
    public static void auth(SNSPlatform platform, Activity activity, SNSSignInListener listener) {
        if (listener != null) {
            listener.onError(activity, platform == null ? null : platform.name(), SIGN_IN_UNAVAILABLE, "sign-in app is not installed");
        }
    }

    public static void onActivityResult(SNSPlatform platform, int requestCode, int resultCode, Intent data) {
    }
}
