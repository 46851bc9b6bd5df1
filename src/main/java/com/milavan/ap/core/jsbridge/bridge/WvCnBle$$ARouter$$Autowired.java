/*
 * Fills the iBleService field of a WvCnBle by having the ARouter instance build and resolve the
 * route named in that field's @Autowired annotation, casting the result to IBleService.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.ble.IBleService;

public class WvCnBle$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // inject expects a WvCnBle as target, and the cast throws for any other object.
    WvCnBle substitute = (WvCnBle)target;
    substitute.iBleService = (IBleService)ARouter.getInstance().build("/ap_feature_common/ble").navigation();
  }
}
