package com.milavan.ap.core.panorama;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.track.ITrack;

/**
 * Fills the Autowired fields of a PanoramaHit by fetching its services from ARouter.
 * ARouter.getInstance().inject(this) in the PanoramaHit constructor runs this class, so both
 * fields are set before any tracking method is called.
 */
public class PanoramaHit$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PanoramaHit substitute = (PanoramaHit)target;
    // Each service is found by the same route path as its Autowired annotation and cast to the
    // field's interface type; no null check is made on the navigation result.
    substitute.iTrack = (com.milavan.ap.feature.intf.track.ITrack) ARouter.getInstance().build("/ap_feature_common/track").navigation();
    substitute.iCache = (com.milavan.ap.feature.intf.cache.ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
  }
}
