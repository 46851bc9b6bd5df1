package com.milavan.wireless.hybridx.ecology.api.network;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxNetworkSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxNetworkSdk substitute = (HxNetworkSdk)target;
    substitute.iNetworkService = (INetworkService) ARouter.getInstance().build("/hx_network/network").navigation();
  }
}
