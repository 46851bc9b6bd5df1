// Stand-in for the login SDK's Alipay authorization listener (tb.AlipayAuthorizeListener): told the
// authorization's result, its cancellation or its error.
package tb;

public interface AlipayAuthorizeListener {
    void onSuccess(CorrectDataResult result);

    void onCancel();

    void onError(int errorCode, String errorMessage);
}
