package com.milavan.wireless.hybridx.ecology.api.uicomponent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxUiComponentSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxUiComponentSdk substitute = (HxUiComponentSdk)target;
    substitute.iuiService = (IUIService) ARouter.getInstance().build("/hx_ui/ui").navigation();
  }
}
