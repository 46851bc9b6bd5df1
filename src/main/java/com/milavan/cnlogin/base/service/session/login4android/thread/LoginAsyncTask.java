package com.milavan.cnlogin.base.service.session.login4android.thread;

import android.os.AsyncTask;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

/** Background login step; a failure is logged instead of crashing the worker. */
public abstract class LoginAsyncTask<P, G, R> extends AsyncTask<P, G, R> {

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        try {
            return excuteTask(params);
        } catch (Exception e) {
            LogAdapter.e("login.LoginAsyncTask", "task failed", e);
            return null;
        }
    }

    public abstract R excuteTask(P... params) throws Exception;
}
