package com.milavan.wireless.hybridx.ecology.api.image;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxImageSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxImageSdk substitute = (HxImageSdk)target;
    substitute.iImageService = (IImageService) ARouter.getInstance().build("/hx_img/img").navigation();
  }
}
