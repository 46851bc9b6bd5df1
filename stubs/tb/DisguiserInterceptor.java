// Stand-in (obfuscated class of the mock-case SDK): answers a request with the mock configuration
// switched on for its API in MockCaseActivity (settings "com.tmall.wireless_disguiser_preference":
// the selected config ids, each stored as its JSON with "api" and "response"/"data").
package tb;

import android.content.Context;
import android.content.SharedPreferences;

import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class DisguiserInterceptor implements Interceptor {
    static final String PREFS = "com.tmall.wireless_disguiser_preference";
    private final Context context;

    public DisguiserInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) {
        String mock = findMock(ApiKeyUtil.apiOfUrl(chain.request().getUrlString()));
        return mock != null ? MockResponses.ok(mock) : chain.proceed(chain.request());
    }

    String findMock(String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> open = prefs.getStringSet("key_disguiser_test_open", null);
        Set<String> ids = prefs.getStringSet("key_mock_configurations_selected_id", null);
        if (apiKey.isEmpty() || open == null || ids == null || !open.contains(apiKey)) {
            return null;
        }
        for (String id : ids) {
            String raw = prefs.getString(id, null);
            if (raw == null) {
                continue;
            }
            JSONObject config = JSON.parseObject(raw);
            if (apiKey.equals(ApiKeyUtil.getKey(config.getString("api")))) {
                String body = config.getString("response");
                return body != null ? body : config.getString("data");
            }
        }
        return null;
    }
}
