// Stand-in (obfuscated class of the mock-case SDK): tags each request with the app's package so the
// mock server can tell apps apart.
package tb;

import android.app.Application;

import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

public class ApplicationInterceptor implements Interceptor {
    private final String packageName;

    public ApplicationInterceptor(Application application) {
        this.packageName = application.getPackageName();
    }

    @Override
    public Response intercept(Chain chain) {
        chain.request().addHeader("x-mock-app", packageName);
        return chain.proceed(chain.request());
    }
}
