// Stand-in for the Agoo push SDK (not served by any registry): a plain local channel that keeps the
// registration and alias on this device and hands delivered messages to the app's service; no server.
package com.taobao.agoo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's receiver of push messages. A start whose "command" extra is "registration", "unregistered"
 * or "error" goes to that callback; any other start (a message: "id", "body" extras) goes to onMessage.
 */
public abstract class TaobaoBaseIntentService extends Service {
    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String command = intent.getStringExtra("command");
            if ("registration".equals(command)) {
                onRegistered(this, intent.getStringExtra("registration_id"));
            } else if ("unregistered".equals(command)) {
                onUnregistered(this, intent.getStringExtra("registration_id"));
            } else if ("error".equals(command)) {
                onError(this, intent.getStringExtra("error"));
            } else {
                onMessage(this, intent);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
