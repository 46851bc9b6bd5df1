/*
 * Resolves the offline service registered under the "/ap_feature_offline/offline" route through
 * ARouter and stores it in the iOffline field of the WvCnOffline passed to inject; any other
 * target type makes the cast throw.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.offline.IOffline;

public class WvCnOffline$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnOffline substitute = (WvCnOffline)target;
    substitute.iOffline = (IOffline)ARouter.getInstance().build("/ap_feature_offline/offline").navigation();
  }
}
