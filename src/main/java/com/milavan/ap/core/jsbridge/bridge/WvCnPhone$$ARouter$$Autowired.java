/*
 * Fills the three service fields of a WvCnPhone (phone, track and permission) by looking each one
 * up through ARouter under the same path strings that the class's Autowired annotations name. The
 * target passed in must be a WvCnPhone, or the cast fails.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.feature.intf.track.ITrack;

public class WvCnPhone$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The caller supplies the object to fill; each field below is overwritten on every inject
    // call.
    WvCnPhone substitute = (WvCnPhone)target;
    substitute.iPhone = (IPhone)ARouter.getInstance().build("/ap_feature_common/phone").navigation();
    substitute.iTrack = (ITrack)ARouter.getInstance().build("/ap_feature_common/track").navigation();
    substitute.iPermission = (IPermission)ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
