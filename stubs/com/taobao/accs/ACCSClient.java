// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsConnectStateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ACCSClient {
    private static final Map<String, ACCSClient> clients = new ConcurrentHashMap<>();
    private static volatile int environment;
    private static Context appContext;

    private final AccsClientConfig config;
    private final List<AccsConnectStateListener> connectListeners = new CopyOnWriteArrayList<>();
    private IAppReceiver appReceiver;
    private String ttid;
    private String userId;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        if (context == null || config == null) throw new AccsException("params error");
        appContext = context.getApplicationContext();
        if (!clients.containsKey(config.getTag())) clients.put(config.getTag(), new ACCSClient(config));
    }

    public static ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = clients.get(tag == null ? AccsClientConfig.DEFAULT_CONFIGTAG : tag);
        if (client == null) throw new AccsException("configTag not exist, please init first!");
        return client;
    }

    public AccsClientConfig getConfig() { return config; }
    public IAppReceiver getAppReceiver() { return appReceiver; }
    public String getUserId() { return userId; }

    /** Keeps the receiver of the app's services; the local channel binds at once. */
    public void bindApp(String ttid, IAppReceiver receiver) {
        this.ttid = ttid;
        this.appReceiver = receiver;
        if (receiver != null) receiver.onBindApp(200);
    }

    public void unbindApp() {
        IAppReceiver receiver = appReceiver;
        appReceiver = null;
        if (receiver != null) receiver.onUnbindApp(200);
    }

    public void bindUser(String userId) {
        this.userId = userId;
        if (appReceiver != null) appReceiver.onBindUser(userId, 200);
    }

    public void unbindUser() {
        this.userId = null;
        if (appReceiver != null) appReceiver.onUnbindUser(200);
    }

    public void registerConnectStateListener(AccsConnectStateListener listener) {
        if (listener != null) connectListeners.add(listener);
    }

    public void unRegisterConnectStateListener(AccsConnectStateListener listener) {
        connectListeners.remove(listener);
    }

    public boolean isAccsConnected() {
        return false;
    }
}
