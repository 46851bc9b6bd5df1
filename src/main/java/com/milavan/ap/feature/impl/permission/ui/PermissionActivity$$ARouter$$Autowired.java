/*
 * Injects PermissionActivity's iPermission field. It builds the "/ap_feature_common/permission"
 * route with ARouter and casts the navigation result to IPermission. PermissionActivity.onCreate
 * triggers this through ARouter.inject.
 */
package com.milavan.ap.feature.impl.permission.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class PermissionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PermissionActivity substitute = (PermissionActivity)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
