// Stand-in (obfuscated class of the mock-case SDK): tags each request with the given device id.
package tb;

import android.app.Application;

import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

public class UtdidInterceptor implements Interceptor {
    private final String utdid;

    public UtdidInterceptor(Application application, String utdid) {
        this.utdid = utdid;
    }

    @Override
    public Response intercept(Chain chain) {
        chain.request().addHeader("x-mock-utdid", utdid);
        return chain.proceed(chain.request());
    }
}
