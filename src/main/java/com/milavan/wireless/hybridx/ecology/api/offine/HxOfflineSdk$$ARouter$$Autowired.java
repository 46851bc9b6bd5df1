/*
 * Fills HxOfflineSdk's iOfflineService by navigating ARouter to "/hx_offline/offline" and casting
 * the result to IOfflineService. The target passed in must be an HxOfflineSdk, or the cast throws.
 */
package com.milavan.wireless.hybridx.ecology.api.offine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HxOfflineSdk$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HxOfflineSdk substitute = (HxOfflineSdk)target;
    substitute.iOfflineService = (IOfflineService) ARouter.getInstance().build("/hx_offline/offline").navigation();
  }
}
