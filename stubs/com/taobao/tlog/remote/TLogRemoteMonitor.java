// Stand-in for the TLog SDK's remote-debug monitor (com.taobao.tlog.remote.TLogRemoteMonitor): no
// remote side here, it only keeps the application.
package com.taobao.tlog.remote;

import android.app.Application;

public class TLogRemoteMonitor {
    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
