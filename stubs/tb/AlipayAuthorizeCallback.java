// Stand-in for the login SDK's Alipay authorization callback (tb.AlipayAuthorizeCallback): the listener
// as the JS bridge implements it.
package tb;

public interface AlipayAuthorizeCallback extends AlipayAuthorizeListener {
}
