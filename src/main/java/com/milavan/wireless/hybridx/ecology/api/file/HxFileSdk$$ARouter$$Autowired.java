package com.milavan.wireless.hybridx.ecology.api.file;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxFileSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxFileSdk substitute = (HxFileSdk)target;
    substitute.iFileService = (IFileService) ARouter.getInstance().build("/hx_file/file").navigation();
  }
}
