package com.milavan.wenger_log.tasks;

import static org.junit.Assert.assertTrue;

import com.milavan.android.log.CNLog;
import com.milavan.wenger_base.WBasic;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTaskTest {

    /** A PULL_LOG action from the platform sends today's log file to the url it names. */
    @Test
    public void pullLogActionUploadsTodaysLog() throws Exception {
        final StringBuilder received = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                received.append(exchange.getRequestMethod()).append(' ').append(out.toString("UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            WBasic.init(RuntimeEnvironment.getApplication());
            File dir = Files.createTempDirectory("cnlog").toFile();
            CNLog.setLogDir(dir.getAbsolutePath());
            CNLog.i("Scan", "parcel 42 scanned in");
            String params = "{\\\"uploadUrl\\\":\\\"http://127.0.0.1:" + server.getAddress().getPort() + "/up\\\"}";
            com.milavan.wenger_base.network.GatewayAnswers.answer("mtop.milavan.terminal.iot.maintenance.device.action.query",
                    "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"requestId\":\"r1\",\"actionType\":\"PULL_LOG\","
                            + "\"actionParams\":\"" + params + "\"}]}}");

            new LogUploadTask().onMonitor();

            String body = received.toString();
            assertTrue(body, body.startsWith("PUT ") && body.contains("Scan: parcel 42 scanned in"));
        } finally {
            server.stop(0);
        }
    }
}
