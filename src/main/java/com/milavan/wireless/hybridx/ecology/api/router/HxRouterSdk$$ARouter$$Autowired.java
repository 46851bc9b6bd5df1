package com.milavan.wireless.hybridx.ecology.api.router;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxRouterSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxRouterSdk substitute = (HxRouterSdk)target;
    substitute.iRouterService = (IRouterService) ARouter.getInstance().build("/hx_router/router").navigation();
  }
}
