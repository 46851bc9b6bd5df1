/*
 * Injects a WvCnFile's dependencies. inject first fetches the SerializationService through
 * ARouter, then casts the target to WvCnFile and sets its iPermission field from the
 * "/ap_feature_common/permission" route; any other target type throws ClassCastException.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;

public class WvCnFile$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnFile substitute = (WvCnFile)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
