/*
 * Exposes the two calls of the "alipay" bridge domain, auth and pay. Each call parses the caller's
 * JSON params into a bean with fastjson and passes it, with the current activity, to the
 * HxAlipaySdk singleton. It replies later, through a callback. A success value goes back nested
 * under "result", and a numeric error code is sent back as text. A HeApiException thrown while
 * starting the call is handed to handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.alipay;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.AuthParams;
import com.milavan.wireless.hybridx.ecology.api.alipay.bean.PayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "alipay")
public class HxAlipayApi<P, A> extends CustomApi {

  @HeMethod
  public void auth(IHybridContext context) {
    try {
      AuthParams params = JSON.parseObject(context.getParams(), AuthParams.class);
      // The anonymous callback keeps a reference to context, so the reply can be sent after auth
      // has already returned, whenever the service calls back.
      HxAlipaySdk.getInstance().auth(context.getActivity(), params, new CallBack<A>() {
        @Override
        public void onError(int errorCode, String errorInfo) {
          // _failure takes string codes, as elsewhere in this package, so the int code is
          // converted: 4000 becomes "4000".
          _failure(context, String.valueOf(errorCode), errorInfo);
        }

        @Override
        public void onSuccess(A n) {
          JsonUtil jsonUtil = new JsonUtil();
          // The service's value is wrapped, for example as {"result": n}, and not sent as the
          // top-level object.
          jsonUtil.addParamObject("result", n);
          _success(context, jsonUtil.buildParamJSONObject());
        }
      });
    } catch (HeApiException e) {
      handleHeApiException(e, context);
    }
  }

  @HeMethod
  public void pay(IHybridContext context) {
    try {
      PayParams params = JSON.parseObject(context.getParams(), PayParams.class);
      HxAlipaySdk.getInstance().pay(context.getActivity(), params, new CallBack<P>() {
        @Override
        public void onError(int errorCode, String errorInfo) {
          _failure(context, String.valueOf(errorCode), errorInfo);
        }

        @Override
        public void onSuccess(P n) {
          JsonUtil jsonUtil = new JsonUtil();
          jsonUtil.addParamObject("result", n);
          _success(context, jsonUtil.buildParamJSONObject());
        }
      });
    } catch (HeApiException e) {
      handleHeApiException(e, context);
    }
  }

}
