package com.milavan.wireless.hybridx.ecology.api.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxBaseSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxBaseSdk substitute = (HxBaseSdk)target;
    substitute.iBaseService = (IBaseService) ARouter.getInstance().build("/hx_base/base").navigation();
    substitute.iBaseServiceExtend = (IBaseService) ARouter.getInstance().build("/hx_extend/hx_base/base").navigation();
  }
}
