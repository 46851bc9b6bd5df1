// Stand-in for the Aliyun SLS Android producer: sends each added log, with the config's topic and
// tags, as JSON to the logstore's web-tracking address (https://<project>.<endpoint>/logstores/
// <logstore>/track) on a background thread, and tells the callback the outcome.
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogProducerClient {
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
            String host = config.endpoint.replaceFirst("^https?://", "");
            connection = (HttpURLConnection) new URL("https://" + config.project + "." + host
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
