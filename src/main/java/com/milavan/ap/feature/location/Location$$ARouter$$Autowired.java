/*
 * Fills the routed dependencies of a Location instance: inject looks up the serialization service,
 * then resolves the permission route and stores the result in the target's public iPermission
 * field.
 */
package com.milavan.ap.feature.location;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class Location$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Location substitute = (Location)target;
    // The cast requires target to be a Location.
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
