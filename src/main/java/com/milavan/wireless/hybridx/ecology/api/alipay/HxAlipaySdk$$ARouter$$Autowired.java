package com.milavan.wireless.hybridx.ecology.api.alipay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxAlipaySdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxAlipaySdk substitute = (HxAlipaySdk)target;
    substitute.iAlipayService = (IAlipayService) ARouter.getInstance().build("/hx_alipay/alipay").navigation();
  }
}
