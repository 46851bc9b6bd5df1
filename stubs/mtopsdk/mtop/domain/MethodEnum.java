// Stand-in for the mtop gateway SDK: HTTP methods of a request.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET("GET"), POST("POST"), HEAD("HEAD"), PATCH("PATCH");

    private final String method;

    MethodEnum(String method) { this.method = method; }

    public String getMethod() { return method; }
}
