// Stand-in (obfuscated class of the mock-case SDK): talks to the mock server; loadMockIds fetches
// each mock ({"api":..,"response":..}) from DeviceIdStore.getRemoteUrl()/<id> into the mock cache.
package tb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MockDataHelper {
    public static String requestUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadMockIds(String mockIds) {
        String base = DeviceIdStore.getRemoteUrl();
        if (mockIds == null || base == null || base.isEmpty()) {
            return;
        }
        for (String id : mockIds.split(",")) {
            String body = id.trim().isEmpty() ? null : requestUrl(base + "/" + id.trim());
            if (body == null) {
                continue;
            }
            JSONObject mock = JSON.parseObject(body);
            if (mock != null && mock.getString("api") != null) {
                DeviceIdStore.getMockCache().put(ApiKeyUtil.getKey(mock.getString("api")), mock.getString("response"));
            }
        }
    }
}
