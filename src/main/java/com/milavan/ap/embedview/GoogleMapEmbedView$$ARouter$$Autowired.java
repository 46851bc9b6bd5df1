/*
 * Injects the two route-provided services into a GoogleMapEmbedView: inject fetches the
 * serialization service, casts the target and fills its iLocation and iPermission fields by
 * navigating the location and permission routes.
 */
package com.milavan.ap.embedview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.permission.IPermission;

public class GoogleMapEmbedView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a GoogleMapEmbedView, or this cast throws.
    GoogleMapEmbedView substitute = (GoogleMapEmbedView)target;
    substitute.iLocation = (ILocation) ARouter.getInstance().build("/ap_feature_loc/location").navigation();
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
