/*
 * Sets the iCache field of a WvCnStorage to the ICache service that ARouter returns for the route
 * "/ap_feature_common/cache". It also looks up the SerializationService into its own field.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class WvCnStorage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnStorage substitute = (WvCnStorage)target;
    substitute.iCache = (com.milavan.ap.feature.intf.cache.ICache)ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
