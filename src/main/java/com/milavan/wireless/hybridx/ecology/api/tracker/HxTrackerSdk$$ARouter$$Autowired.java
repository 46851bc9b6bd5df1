package com.milavan.wireless.hybridx.ecology.api.tracker;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxTrackerSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxTrackerSdk substitute = (HxTrackerSdk)target;
    substitute.iTrackerService = (ITrackerService) ARouter.getInstance().build("/hx_tracker/tracker").navigation();
  }
}
