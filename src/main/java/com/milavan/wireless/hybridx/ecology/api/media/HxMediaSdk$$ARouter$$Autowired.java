package com.milavan.wireless.hybridx.ecology.api.media;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxMediaSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxMediaSdk substitute = (HxMediaSdk)target;
    substitute.iMediaService = (IMediaService) ARouter.getInstance().build("/hx_media/media").navigation();
  }
}
