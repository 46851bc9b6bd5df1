/*
 * Fills PhotoActivity's two @Autowired service fields when ARouter's inject runs on an instance:
 * each field is resolved by navigating to its route path and casting the result to IPermission or
 * ITrack. PhotoActivity.onCreate calls inject, so both are set before parseParams and
 * requestPermisson run.
 */
package com.milavan.ap.feature.impl.img.mutil_img;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.track.ITrack;

public class PhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoActivity substitute = (PhotoActivity)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
    substitute.iTrack = (ITrack) ARouter.getInstance().build("/ap_feature_common/track").navigation();
  }
}
