/*
 * Runs SecurityGuardManagerWraper.getWUA on an AsyncTask worker thread and delivers its result to
 * the stored callback from onPostExecute, which AsyncTask runs on the main thread. The result is
 * passed on exactly as getWUA returned it.
 */
package com.milavan.cnlogin.base.service.security;

import android.os.AsyncTask;

import com.milavan.cnlogin.base.basic.DataCallback;
import com.milavan.cnlogin.base.service.security.entity.WUAData;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class WUATask extends AsyncTask<Object, Void, WUAData> {

    private DataCallback<WUAData> dataCallback;

    public WUATask(DataCallback<WUAData> dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public WUAData doInBackground(Object... params) {
        LogAdapter.d("Login.SSOSecurityService", "inWUATask");
        return SecurityGuardManagerWraper.getWUA();
    }

    @Override
    public void onPostExecute(WUAData wuaData) {
        // A null callback is allowed; the result is then discarded.
        if (null != dataCallback) {
            dataCallback.result(wuaData);
        }
    }


}
