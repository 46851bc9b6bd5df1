/*
 * Fills the iAi field of a WvCnAi by having the ARouter instance build and resolve the route named
 * in that field's @Autowired annotation, casting the result to IAi.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.ai.IAi;

public class WvCnAi$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // inject expects a WvCnAi as target, and the cast throws for any other object.
    WvCnAi substitute = (WvCnAi)target;
    substitute.iAi = (IAi)ARouter.getInstance().build("/ap_feature_ai/ai").navigation();
  }
}
