package com.milavan.wireless.hybridx.ecology.api.orange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxOrangeSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxOrangeSdk substitute = (HxOrangeSdk)target;
    substitute.iOrangeService = (IOrangeService) ARouter.getInstance().build("/hx_orange/orange").navigation();
  }
}
