/*
 * Fills BaseSplashActivity.iUser by resolving, through ARouter, the route named on that @Autowired
 * field. onCreate, onResume and the login checks all read iUser, so injection must run before any
 * of them.
 */
package com.milavan.lds.biz.base.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.user.IUser;

public class BaseSplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseSplashActivity substitute = (BaseSplashActivity)target;
    substitute.iUser = (IUser)ARouter.getInstance().build("/ap_feature_common/user").navigation();
  }
}
