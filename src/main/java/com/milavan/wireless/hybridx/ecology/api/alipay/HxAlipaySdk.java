/*
 * A lazily created singleton that forwards auth and pay to an IAlipayService provider registered
 * with ARouter under "/hx_alipay/alipay". Each forward first calls checkService with its own
 * method name. It reaches the provider only when that returns true. Otherwise nothing is called
 * here, and the caller's callback is not invoked from this class.
 */
package com.milavan.wireless.hybridx.ecology.api.alipay;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.AuthParams;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.PayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxAlipaySdk<P, A> extends HxApiSdk {

  /**
   * Never assigned in this class; its value comes from ARouter injection by the path named here.
   */
  @Autowired(name = "/hx_alipay/alipay")
  IAlipayService iAlipayService;

  /**
   * The holder class is initialized, and the instance built, only on the first getInstance call.
   */
  private static class InstanceHolder {
    static HxAlipaySdk INSTANCE = new HxAlipaySdk();
  }

  public static HxAlipaySdk getInstance() {
    return HxAlipaySdk.InstanceHolder.INSTANCE;
  }

  private HxAlipaySdk() {
  }

  @Override
  public IProvider getService() {
    return iAlipayService;
  }

  @Override
  public String getServiceName() {
    return IAlipayService.class.getSimpleName();
  }

  // ******** 自定义SDK接口start ******** //
  public void auth(Activity activity, AuthParams authParams, CallBack<A> callBack) throws HeApiException {
    // The method name is passed so the base check can identify which call failed.
    if (checkService("auth")) {
      iAlipayService.auth(activity, authParams, callBack);
    }
  }

  public void pay(Activity activity, PayParams payParams, CallBack<P> callBack) throws HeApiException {
    if (checkService("pay")) {
      iAlipayService.pay(activity, payParams, callBack);
    }
  }
  // ******** 自定义SDK接口end ******** //

}
