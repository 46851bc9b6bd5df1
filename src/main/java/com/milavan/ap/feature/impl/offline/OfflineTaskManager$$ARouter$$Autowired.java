/*
 * Fills the two routed service fields of an OfflineTaskManager. ARouter's inject calls this class,
 * and each field is resolved by navigating to its path. The path strings must match the @Autowired
 * names on those fields.
 */
package com.milavan.ap.feature.impl.offline;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.track.ITrack;

public class OfflineTaskManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OfflineTaskManager substitute = (OfflineTaskManager)target;
    // The cast succeeds only if the service found at that path implements the interface;
    // navigation happens once per inject call.
    substitute.iEvent = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
    substitute.iTrack = (ITrack) ARouter.getInstance().build("/ap_feature_common/track").navigation();
  }
}
