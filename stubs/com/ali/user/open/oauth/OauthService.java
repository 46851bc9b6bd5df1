// Stand-in for the open account SDK's OAuth service (com.ali.user.open.oauth.OauthService): no
// third-party app or sign-in server is reachable here, so every authorisation ends in onFailure
// with code 10004 ("no oauth provider"). It never calls out.
package com.ali.user.open.oauth;

import android.app.Activity;

public class OauthService {
    public static final int CODE_NO_PROVIDER = 10004;

    public void oauth(Activity activity, String site, OauthCallback callback) {
        if (callback != null) {
            callback.onFailure(CODE_NO_PROVIDER, "no oauth provider for " + site);
        }
    }
}
