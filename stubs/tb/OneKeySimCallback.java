// Stand-in for the login SDK's SIM number query callback (tb.OneKeySimCallback): a OneKeySimResult, or
// an error code and message.
package tb;

public interface OneKeySimCallback {
    void onSuccess(Object result);

    void onFail(int errorCode, String message);
}
