// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service of the channel: a start with a "command" extra (bind, unbind, data, response, send) is handed to its callback. */
public abstract class TaoBaseService extends Service {
    public static class ExtraInfo {
        public String fromHost;
        public String fromPackage;
    }

    public static class ConnectInfo {
        public String host;
        public boolean isInapp;
        public boolean isCenterHost;
        public int errorCode;
        public String errordetail;

        @Override
        public String toString() {
            return "ConnectInfo{host=" + host + ", errorCode=" + errorCode + ", errordetail=" + errordetail + "}";
        }
    }

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String serviceId = intent.getStringExtra("serviceId");
            String dataId = intent.getStringExtra("dataId");
            int errorCode = intent.getIntExtra("errorCode", 200);
            byte[] data = intent.getByteArrayExtra("data");
            ExtraInfo extraInfo = new ExtraInfo();
            String command = intent.getStringExtra("command");
            if ("bind".equals(command)) {
                onBind(serviceId, errorCode, extraInfo);
            } else if ("unbind".equals(command)) {
                onUnbind(serviceId, errorCode, extraInfo);
            } else if ("data".equals(command)) {
                onData(serviceId, intent.getStringExtra("userId"), dataId, data == null ? new byte[0] : data, extraInfo);
            } else if ("response".equals(command)) {
                onResponse(serviceId, dataId, errorCode, data, extraInfo);
            } else if ("send".equals(command)) {
                onSendData(serviceId, dataId, errorCode, extraInfo);
            }
        }
        return START_NOT_STICKY;
    }
}
