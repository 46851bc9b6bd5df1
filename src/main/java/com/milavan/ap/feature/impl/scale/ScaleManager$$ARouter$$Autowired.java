/*
 * Fills the ScaleManager's @Autowired IEvent field through ARouter's ISyringe hook: inject casts
 * the target to ScaleManager and sets iEvent to whatever ARouter resolves at
 * "/ap_feature_common/event". It also looks up a SerializationService into its own field.
 */
package com.milavan.ap.feature.impl.scale;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.event.IEvent;

public class ScaleManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a ScaleManager throws ClassCastException here, before any field is set.
    ScaleManager substitute = (ScaleManager)target;
    substitute.iEvent = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
  }
}
