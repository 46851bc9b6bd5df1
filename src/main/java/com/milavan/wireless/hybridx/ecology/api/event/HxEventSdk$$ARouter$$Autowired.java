package com.milavan.wireless.hybridx.ecology.api.event;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxEventSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxEventSdk substitute = (HxEventSdk)target;
    substitute.iEventService = (IEventService) ARouter.getInstance().build("/hx_event/event").navigation();
  }
}
