/*
 * Fills the two service fields of a BleService by looking each one up through ARouter by its route
 * path, and BleService.init reaches this through ARouter's inject. The target must be a BleService
 * or the cast throws ClassCastException.
 */
package com.milavan.ap.feature.impl.ble;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.scale.IScaleService;

public class BleService$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleService substitute = (BleService)target;
    // Both lookups use the same route paths named in the Autowired annotations on the fields.
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
    substitute.iScaleService = (IScaleService) ARouter.getInstance().build("/ap_feature_common/ble_scale").navigation();
  }
}
