// Stand-in (obfuscated class of the mock-case SDK): while capture is on, answers a request from the
// mock data loaded for its API (DeviceIdStore.getMockCache, see MockDataHelper) and tags every
// request with the registered device id.
package tb;

import android.content.Context;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

public class EasyMockInterceptor implements Interceptor {
    public EasyMockInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        if (!DeviceIdStore.isCaptureEnabled()) {
            return chain.proceed(request);
        }
        String mock = DeviceIdStore.getMockCache().get(ApiKeyUtil.apiOfUrl(request.getUrlString()));
        if (mock != null) {
            return MockResponses.ok(mock);
        }
        request.addHeader("x-mock-device-id", DeviceIdStore.getDeviceId());
        return chain.proceed(request);
    }
}
