// Stand-in for the closed ANet network SDK: sends a request through the registered interceptors,
// then over HttpURLConnection.
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.adapter.NetworkProxy;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class DegradableNetwork implements NetworkProxy {
    public DegradableNetwork(Context context) {
    }

    @Override
    public Response syncSend(Request request, Object context) {
        return new RealChain(0, request).proceed(request);
    }

    private static final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) {
            if (index < InterceptorManager.getSize()) {
                return InterceptorManager.getInterceptor(index).intercept(new RealChain(index + 1, request));
            }
            return send(request);
        }
    }

    static Response send(Request request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrlString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return new SimpleResponse(code, bytes.toByteArray(), connection.getHeaderFields(), null);
        } catch (Exception e) {
            return new SimpleResponse(-1, null, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static final class SimpleResponse implements Response {
        private final int code;
        private final byte[] data;
        private final Map<String, List<String>> headers;
        private final Throwable error;

        public SimpleResponse(int code, byte[] data, Map<String, List<String>> headers, Throwable error) {
            this.code = code;
            this.data = data;
            this.headers = headers;
            this.error = error;
        }

        @Override
        public int getStatusCode() {
            return code;
        }

        @Override
        public byte[] getBytedata() {
            return data;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return headers;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }
}
