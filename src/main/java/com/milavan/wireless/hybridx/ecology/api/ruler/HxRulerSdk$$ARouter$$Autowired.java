package com.milavan.wireless.hybridx.ecology.api.ruler;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxRulerSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxRulerSdk substitute = (HxRulerSdk)target;
    substitute.iRulerService = (IRulerService) ARouter.getInstance().build("/hx_ruler/ruler").navigation();
  }
}
