// Stand-in (obfuscated class of the mock-case SDK): hands each call, with its answer, to a console.
package tb;

import anetwork.channel.Response;
import anetwork.channel.interceptor.Interceptor;

import com.tmall.wireless.disguiser.charles.model.NetApi;
import com.tmall.wireless.disguiser.charles.model.NetParameter;

import java.nio.charset.StandardCharsets;

public class CharlesInterceptor implements Interceptor {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_RESPONSE = 2;
    private final NetConsole console;

    public CharlesInterceptor(NetConsole console) {
        this.console = console;
    }

    @Override
    public Response intercept(Chain chain) {
        NetApi api = new NetApi();
        api.url_api = chain.request().getUrlString();
        NetParameter parameter = new NetParameter();
        parameter.request_url = api.url_api;
        parameter.request_headers = String.valueOf(chain.request().getHeaders());
        console.onRecord(api, parameter, TYPE_REQUEST);
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        api.costTime = System.currentTimeMillis() - start;
        api.statusCode = response.getStatusCode();
        byte[] data = response.getBytedata();
        api.responseLength = data == null ? 0 : data.length;
        parameter.response_jsonText = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        console.onRecord(api, parameter, TYPE_RESPONSE);
        return response;
    }
}
