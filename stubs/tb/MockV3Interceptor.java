// Stand-in (obfuscated class of the mock-case SDK): sends a request whose API has a remote mock
// (DeviceIdStore.getRemoteMocks: api -> {remoteUrl}) to that mock's url instead.
package tb;

import android.content.Context;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class MockV3Interceptor implements Interceptor {
    public MockV3Interceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        String api = ApiKeyUtil.apiOfUrl(request.getUrlString());
        for (Map.Entry<String, Object> e : DeviceIdStore.getRemoteMocks().entrySet()) {
            if (ApiKeyUtil.getKey(e.getKey()).equals(api) && e.getValue() instanceof JSONObject) {
                String remote = ((JSONObject) e.getValue()).getString("remoteUrl");
                if (remote != null) {
                    return chain.proceed(new RequestImpl(remote));
                }
            }
        }
        return chain.proceed(request);
    }
}
