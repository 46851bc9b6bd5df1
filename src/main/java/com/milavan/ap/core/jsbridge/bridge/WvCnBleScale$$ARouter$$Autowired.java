/*
 * Fills the injected service field of WvCnBleScale. inject casts the target and assigns
 * iScaleService from the ARouter route /ap_feature_common/ble_scale, after looking up
 * SerializationService. It must run before any bridge action dereferences that field.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.scale.IScaleService;

public class WvCnBleScale$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnBleScale substitute = (WvCnBleScale)target;
    substitute.iScaleService = (IScaleService) ARouter.getInstance().build("/ap_feature_common/ble_scale").navigation();
  }
}
