/*
 * Fills a CameraActivity's iPermission field by building the ARouter route for the permission
 * path, navigating to it and casting the result to IPermission. ARouter calls inject with the
 * activity passed to ARouter.getInstance().inject.
 */
package com.milavan.ap.core.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraActivity substitute = (CameraActivity)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
