/*
 * Fills the autowired fields of a UserService by looking each one up through ARouter.
 */
package com.milavan.ap.feature.impl.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class UserService$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserService substitute = (UserService)target;
    // The path matches the name in UserService's Autowired annotation, and the routed object is
    // cast to ICache.
    substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
