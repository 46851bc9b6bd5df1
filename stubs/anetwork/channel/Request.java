// Stand-in for the closed ANet network SDK: a request to send through the interceptor chain.
package anetwork.channel;

import java.util.Map;

public interface Request {
    String getUrlString();

    String getMethod();

    void setMethod(String method);

    Map<String, String> getHeaders();

    void addHeader(String key, String value);

    byte[] getBody();

    void setBody(byte[] body);
}
