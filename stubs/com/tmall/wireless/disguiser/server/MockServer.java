// Stand-in for the team's mock (EasyMock) server that the disguiser tool calls; the tool reaches it
// with -Deasymock.server=http://127.0.0.1:<port>. It registers devices to users (deviceRegister),
// lists a test case's mock configurations by id (getTestCaseListById) from the cases it keeps, and
// clears the configurations recorded from a page (clearMtopData?url=). Cases are added with addCase.
package com.tmall.wireless.disguiser.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MockServer {
    private final HttpServer server;
    /** user id -> its registered devices */
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    /** test case id -> its mock configurations ({"id","api","comment","response","url"}) */
    private final Map<String, JSONArray> cases = new ConcurrentHashMap<>();

    /** Listens on this machine, on a free port. */
    public MockServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/easymock/deviceRegister", exchange -> {
            Map<String, String> q = query(exchange);
            String userId = q.get("userId"), deviceId = q.get("deviceId");
            if (userId == null || userId.trim().isEmpty() || deviceId == null || deviceId.trim().isEmpty()) {
                answer(exchange, "[]");
                return;
            }
            devices.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(deviceId);
            JSONObject model = new JSONObject();
            model.put("userId", userId);
            model.put("deviceId", deviceId);
            model.put("devices", devices.get(userId).size());
            answer(exchange, model.toJSONString());
        });
        server.createContext("/api/easymock/getTestCaseListById", exchange -> {
            JSONArray configs = cases.get(String.valueOf(query(exchange).get("id")));
            JSONObject result = new JSONObject();
            result.put("errCode", configs == null ? 1 : 0);
            result.put(configs == null ? "errMsg" : "model", configs == null ? "no such test case" : configs);
            answer(exchange, result.toJSONString());
        });
        server.createContext("/api/easymock/clearMtopData", exchange -> {
            String url = query(exchange).get("url");
            int cleared = 0;
            for (JSONArray configs : cases.values()) {
                int before = configs.size();
                configs.removeIf(config -> ((JSONObject) config).getString("url") != null
                        && ((JSONObject) config).getString("url").equals(url));
                cleared += before - configs.size();
            }
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("cleared", cleared);
            answer(exchange, result.toJSONString());
        });
        server.start();
    }

    /** http://127.0.0.1:port */
    public String getAddress() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Keeps a mock configuration of a test case, recorded from the given page. */
    public void addCase(String testCaseId, String configId, String api, String comment, String response, String url) {
        JSONObject config = new JSONObject();
        config.put("id", configId);
        config.put("api", api);
        config.put("comment", comment);
        config.put("response", response);
        config.put("url", url);
        cases.computeIfAbsent(testCaseId, k -> new JSONArray()).add(config);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
