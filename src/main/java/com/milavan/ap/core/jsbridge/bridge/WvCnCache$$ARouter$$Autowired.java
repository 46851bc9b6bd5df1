/*
 * Injects IMem into WvCnCache. inject casts the target and sets iMem from the
 * /ap_feature_common/memory route, after looking up SerializationService. It must run before any
 * cache action touches iMem.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.mem.IMem;

public class WvCnCache$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnCache substitute = (WvCnCache)target;
    substitute.iMem = (IMem) ARouter.getInstance().build("/ap_feature_common/memory").navigation();
  }
}
