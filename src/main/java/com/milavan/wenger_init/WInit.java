package com.milavan.wenger_init;

import android.content.Context;

import com.milavan.wenger_init.channel.MqttHelper;

/** Start of the init module: sets up the push channel (its brokers and the store of answers) once. */
public class WInit {
    private static boolean isInited = false;

    public static synchronized void init(Context context) {
        if (isInited) return;
        MqttHelper.getInstance().init(context.getApplicationContext());
        isInited = true;
    }
}
