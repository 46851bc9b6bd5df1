// Stand-in for the Aliyun SLS Android producer: on a background thread it writes each added log,
// with the config's topic and tags, as a JSON line to <app files>/sls/<project>/<logstore>.log, or,
// when -Dsls.server=http://host:port points it at a log server on this machine, posts it to
// <server>/logstores/<logstore>/track; it never calls the config's remote endpoint. The callback
// is told the outcome.
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogProducerClient {
    static final String SERVER_PROPERTY = "sls.server";
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(final Log log) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(log);
            }
        });
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    String body(Log log) throws Exception {
        JSONObject entry = new JSONObject();
        for (Map.Entry<String, String> e : log.getContent().entrySet()) {
            entry.put(e.getKey(), e.getValue());
        }
        entry.put("__time__", String.valueOf(log.getLogTime()));
        JSONObject tags = new JSONObject();
        for (Map.Entry<String, String> e : config.tags.entrySet()) {
            tags.put(e.getKey(), e.getValue());
        }
        return new JSONObject().put("__topic__", config.topic).put("__tags__", tags)
                .put("__logs__", new JSONArray().put(entry)).toString();
    }

    private void send(Log log) {
        LogProducerResult result;
        String error = null;
        HttpURLConnection connection = null;
        try {
            byte[] data = body(log).getBytes(StandardCharsets.UTF_8);
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null || server.isEmpty()) {
                File dir = new File(config.directory, "sls/" + config.project);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new java.io.IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(new File(dir, config.logStore + ".log"), true)) {
                    out.write(data);
                    out.write('\n');
                }
                if (callback != null) {
                    callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), null, null, data.length, data.length);
                }
                return;
            }
            connection = (HttpURLConnection) new URL(server.replaceFirst("/$", "")
                    + "/logstores/" + config.logStore + "/track").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(config.connectTimeoutSec * 1000);
            connection.setReadTimeout(config.sendTimeoutSec * 1000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("x-log-apiversion", "0.6.0");
            if (config.securityToken != null) {
                connection.setRequestProperty("x-acs-security-token", config.securityToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            result = code / 100 == 2 ? LogProducerResult.LOG_PRODUCER_OK
                    : code == 401 || code == 403 ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                    : code >= 500 ? LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR
                    : LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        } catch (Exception e) {
            result = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
            error = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onCall(result.ordinal(), null, error, 0, 0);
        }
    }

    public void destroyLogProducer() {
        sender.shutdown();
    }
}
