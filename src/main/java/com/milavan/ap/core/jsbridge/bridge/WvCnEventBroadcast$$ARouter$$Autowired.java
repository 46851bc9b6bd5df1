/*
 * Fills the iEvent field of a WvCnEventBroadcast with the event service that ARouter resolves at
 * route "/ap_feature_common/event". The target passed to inject must be a WvCnEventBroadcast, or
 * the cast throws.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.event.IEvent;

public class WvCnEventBroadcast$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnEventBroadcast substitute = (WvCnEventBroadcast)target;
    substitute.iEvent = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
  }
}
