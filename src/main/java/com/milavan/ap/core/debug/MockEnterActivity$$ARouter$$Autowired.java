/*
 * Fills the nine feature-service fields of a MockEnterActivity by resolving each ARouter path with
 * build(path).navigation() and casting the result to that field's interface. inject must be given
 * a MockEnterActivity, or the cast on the second step throws ClassCastException. The
 * SerializationService is fetched first and kept in this injector's own field.
 */
package com.milavan.ap.core.debug;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.ble.IBleService;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.feature.intf.offline.IOffline;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.scale.IScaleService;

public class MockEnterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Every assignment below writes straight into a public field of the target, so these fields
    // must stay public and keep their types.
    MockEnterActivity substitute = (MockEnterActivity)target;
    // Each path here mirrors the @Autowired name on the matching field, so renaming only one side
    // breaks the link between the field and its provider.
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
    substitute.iBleService = (IBleService) ARouter.getInstance().build("/ap_feature_common/ble").navigation();
    substitute.iScaleService = (IScaleService) ARouter.getInstance().build("/ap_feature_common/ble_scale").navigation();
    substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    substitute.iImageService = (IImageService) ARouter.getInstance().build("/ap_feature_img/img").navigation();
    substitute.iNav = (INav) ARouter.getInstance().build("/ap_feature_common/nav").navigation();
    substitute.iOffline = (IOffline) ARouter.getInstance().build("/ap_feature_offline/offline").navigation();
    substitute.iEvent = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
    substitute.iAi = (IAi) ARouter.getInstance().build("/ap_feature_ai/ai").navigation();
  }
}
