package com.milavan.wenger_apm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;
import com.milavan.wenger_apm.nrm.listener.NetworkDiagnosticListener;
import com.milavan.wenger_apm.nrm.listener.NetworkErrorListener;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network request monitoring. Requests are timed between start and end (by track id); one slower
 * than networkConfig's "latencyThreshold" (ms, default 3000) is reported and, while monitoring is
 * on ("true"), tells the error listener NETWORK_ERROR_HIGH_LATENCY_MTOP. startNetworkDiagnostic
 * lists the device's network and probes the hosts of diagnosticConfig's "hosts" (host:port).
 */
public class XoneNRM {
    public static final String NETWORK_SUCCESS = "NETWORK_SUCCESS";
    public static final String NETWORK_ERROR_NO_NETWORK = "NETWORK_ERROR_NO_NETWORK";
    public static final String NETWORK_ERROR_HIGH_LATENCY_MTOP = "NETWORK_ERROR_HIGH_LATENCY_MTOP";

    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile Application sApplication;
    private static volatile boolean sMonitor;
    private static volatile long sLatencyThreshold = 3000L;
    private static volatile List<String> sHosts = new ArrayList<>();
    private static volatile NetworkErrorListener sErrorListener;

    public static void init(Application application, String enableMonitor, String networkConfig,
                            String diagnosticConfig, String notificationConfig) {
        sApplication = application;
        sMonitor = "true".equalsIgnoreCase(enableMonitor);
        JSONObject network = parse(networkConfig);
        if (network != null && network.getLong("latencyThreshold") != null) {
            sLatencyThreshold = network.getLong("latencyThreshold");
        }
        JSONObject diagnostic = parse(diagnosticConfig);
        JSONArray hosts = diagnostic == null ? null : diagnostic.getJSONArray("hosts");
        if (hosts != null) {
            sHosts = hosts.toJavaList(String.class);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return json == null || json.trim().isEmpty() ? null : JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setNetworkErrorListener(NetworkErrorListener listener) {
        sErrorListener = listener;
    }

    public static void start(String trackId, String hostPort) {
        if (trackId != null) {
            STARTS.put(trackId, System.currentTimeMillis());
        }
    }

    /** Ends a timed request; true when it was slow (reported, and told to the listener while monitoring). */
    public static boolean end(String trackId, String url, String stage, Map<String, Object> params) {
        Long start = trackId == null ? null : STARTS.remove(trackId);
        if (start == null) {
            return false;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost <= sLatencyThreshold) {
            return false;
        }
        NRMReporter.getInstance().reportSlowRequest(trackId, url, stage, cost, params);
        NetworkErrorListener listener = sErrorListener;
        if (sMonitor && listener != null) {
            listener.onNetworkError(NETWORK_ERROR_HIGH_LATENCY_MTOP);
        }
        return true;
    }

    public static void startNetworkDiagnostic(final Context context, final NetworkDiagnosticListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<NetworkInfo> infos = networkInfo(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNetworkInfo(infos);
                    }
                });
                final List<NetworkDiagnostic> results = new ArrayList<>();
                boolean connected = isConnected(context);
                boolean slow = false;
                for (String host : sHosts) {
                    NetworkDiagnostic result = probe(host);
                    results.add(result);
                    slow |= !result.isReachable() || result.getLatencyMs() > sLatencyThreshold;
                }
                final String errorType = !connected ? NETWORK_ERROR_NO_NETWORK
                        : slow ? NETWORK_ERROR_HIGH_LATENCY_MTOP : NETWORK_SUCCESS;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNetworkResult(errorType, results);
                    }
                });
            }
        });
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    private static List<NetworkInfo> networkInfo(Context context) {
        List<NetworkInfo> infos = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        infos.add(new NetworkInfo("network", active == null ? "none" : active.getTypeName()));
        infos.add(new NetworkInfo("connected", String.valueOf(active != null && active.isConnected())));
        infos.add(new NetworkInfo("device", Build.MANUFACTURER + " " + Build.MODEL));
        infos.add(new NetworkInfo("android", Build.VERSION.RELEASE));
        return infos;
    }

    private static NetworkDiagnostic probe(String hostPort) {
        String host = hostPort;
        int port = 443;
        int colon = hostPort.lastIndexOf(':');
        if (colon > 0) {
            host = hostPort.substring(0, colon);
            port = Integer.parseInt(hostPort.substring(colon + 1));
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
            return new NetworkDiagnostic(hostPort, true, System.currentTimeMillis() - start, null);
        } catch (Exception e) {
            return new NetworkDiagnostic(hostPort, false, System.currentTimeMillis() - start, e.getMessage());
        }
    }
}
