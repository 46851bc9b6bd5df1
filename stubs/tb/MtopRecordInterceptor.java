// Stand-in (obfuscated class of the mock-case SDK): while recording is on, notes each gateway API
// called (only those in the comma list DeviceIdStore.getLimitMtops, when it is set).
package tb;

import android.content.Context;

import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

import java.util.Arrays;

public class MtopRecordInterceptor implements Interceptor {
    public MtopRecordInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) {
        if ("true".equals(DeviceIdStore.getOpenMtopRecord())) {
            String api = ApiKeyUtil.apiOfUrl(chain.request().getUrlString());
            String limit = DeviceIdStore.getLimitMtops();
            if (!api.isEmpty() && (limit == null || limit.trim().isEmpty()
                    || Arrays.asList(ApiKeyUtil.getKey(limit).split("\\s*,\\s*")).contains(api))) {
                DeviceIdStore.getRecordedMtops().add(api);
            }
        }
        return chain.proceed(chain.request());
    }
}
