/*
 * ARouter injector for MtopLog. inject resolves the serialization service and sets iTrack from the
 * "/ap_feature_common/track" route, which MtopLog's constructor triggers through ARouter.inject.
 */
package com.milavan.ap.core.mtop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.track.ITrack;

public class MtopLog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MtopLog substitute = (MtopLog)target;
    // The cast assumes the route resolves to an ITrack; if it does not, inject throws
    // ClassCastException.
    substitute.iTrack = (com.milavan.ap.feature.intf.track.ITrack) ARouter.getInstance().build("/ap_feature_common/track").navigation();
  }
}
