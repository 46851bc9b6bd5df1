package com.milavan.wireless.hybridx.ecology.api.alipay;

import android.app.Activity;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.AuthParams;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.PayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;

/**
 * Service behind HxAlipaySdk, provided by the host app through ARouter.
 */
public interface IAlipayService<P, A> extends IProvider {

    void auth(Activity activity, AuthParams authParams, CallBack<A> callBack);

    void pay(Activity activity, PayParams payParams, CallBack<P> callBack);
}
