/*
 * Injects the dependencies of a Phone instance for ARouter: inject looks up the serialization
 * service, then resolves the permission route and stores the result in the target's iPermission
 * field.
 */
package com.milavan.ap.feature.impl.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class Phone$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a Phone fails this cast with ClassCastException.
    Phone substitute = (Phone)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
