/*
 * Fills WvCnFastKV.iCache with the cache service that ARouter resolves at route
 * "/ap_feature_common/cache". The target passed to inject must be a WvCnFastKV, or the cast
 * throws.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class WvCnFastKV$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnFastKV substitute = (WvCnFastKV)target;
    substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
