/*
 * Fills LdsSlsProvider.iCache by resolving, through ARouter, the route named on that @Autowired
 * field. The provider's constructor calls ARouter inject, which triggers this lookup before any
 * config or refresh method can read the cache.
 */
package com.milavan.lds.biz.base.sls;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class LdsSlsProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LdsSlsProvider substitute = (LdsSlsProvider)target;
    substitute.iCache = (ICache)ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
