/*
 * Fills the three service fields of an OfflineDebugActivity by resolving each one through ARouter,
 * using the same route paths that the activity's @Autowired annotations name.
 */
package com.milavan.ap.feature.impl.offline.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.offline.IOffline;

public class OfflineDebugActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is an OfflineDebugActivity, so inject throws ClassCastException for
    // any other object.
    OfflineDebugActivity substitute = (OfflineDebugActivity)target;
    substitute.iOffline = (IOffline)ARouter.getInstance().build("/ap_feature_offline/offline").navigation();
    substitute.iEvent = (IEvent)ARouter.getInstance().build("/ap_feature_common/event").navigation();
    substitute.iCache = (ICache)ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
