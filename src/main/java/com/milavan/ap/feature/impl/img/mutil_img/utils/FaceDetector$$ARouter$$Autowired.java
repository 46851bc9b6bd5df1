/*
 * Fills a FaceDetector's dependencies through ARouter: it first looks up the SerializationService,
 * then sets iAi to the service at route "/ap_feature_ai/ai".
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.ai.IAi;

public class FaceDetector$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FaceDetector or this cast throws.
    FaceDetector substitute = (FaceDetector)target;
    substitute.iAi = (IAi) ARouter.getInstance().build("/ap_feature_ai/ai").navigation();
  }
}
