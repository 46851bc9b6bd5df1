/*
 * Stand-in for the gateway (mtop) SDK's record of the HTTP request that a call went out as
 * (relocated under app.util): its method.
 */
package app.util;

public class RequestMeta {

    public final String method;

    public RequestMeta(String method) {
        this.method = method;
    }
}
