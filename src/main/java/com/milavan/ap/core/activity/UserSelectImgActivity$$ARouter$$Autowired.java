/*
 * Fills a UserSelectImgActivity's iPermission field by navigating the ARouter permission route and
 * casting the result to IPermission. ARouter calls inject for the activity handed to
 * ARouter.getInstance().inject, and any other target type fails the cast.
 */
package com.milavan.ap.core.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class UserSelectImgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSelectImgActivity substitute = (UserSelectImgActivity)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
