/*
 * Fills a CameraView's iCache field: inject casts its target to CameraView, so any other object
 * fails the cast, then assigns the object ARouter returns for the "/ap_feature_common/cache"
 * route, cast to ICache.
 */
package com.milavan.ap.feature.impl.img.mutil_img.view.camera;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class CameraView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraView substitute = (CameraView)target;
    substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
