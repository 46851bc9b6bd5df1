package com.milavan.wireless.hybridx.ecology.api.monitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxMonitorSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxMonitorSdk substitute = (HxMonitorSdk)target;
    substitute.iMonitorService = (IMonitorService) ARouter.getInstance().build("/hx_monitor/monitor").navigation();
  }
}
