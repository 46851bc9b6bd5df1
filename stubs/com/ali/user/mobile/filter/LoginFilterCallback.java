// Stand-in for the sign-in SDK's login filter callback (com.ali.user.mobile.filter.LoginFilterCallback):
// told that the host's step after the sign-in is done.
package com.ali.user.mobile.filter;

public interface LoginFilterCallback {
    void onSuccess();
}
