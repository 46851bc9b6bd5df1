// Stand-in for the open account SDK's start callback (com.ali.user.open.core.callback.InitResultCallback).
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
