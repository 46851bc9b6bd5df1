// Stand-in for the open account SDK's OAuth callback.
package com.ali.user.open.oauth;

public interface OauthCallback {
    void onSuccess(Object data);

    void onFailure(int code, String msg);

    void onCancel();
}
