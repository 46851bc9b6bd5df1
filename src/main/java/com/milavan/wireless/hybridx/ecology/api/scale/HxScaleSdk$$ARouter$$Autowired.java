package com.milavan.wireless.hybridx.ecology.api.scale;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxScaleSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxScaleSdk substitute = (HxScaleSdk)target;
    substitute.iScaleService = (IScaleService) ARouter.getInstance().build("/hx_scale/scale").navigation();
  }
}
