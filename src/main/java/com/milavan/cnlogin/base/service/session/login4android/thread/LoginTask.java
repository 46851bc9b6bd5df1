package com.milavan.cnlogin.base.service.session.login4android.thread;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

/** A login step posted to the UI thread; a failure is logged. */
public abstract class LoginTask implements Runnable {
    @Override
    public void run() {
        try {
            excuteTask();
        } catch (Exception e) {
            LogAdapter.e("login.LoginTask", "task failed", e);
        }
    }

    public abstract void excuteTask();
}
