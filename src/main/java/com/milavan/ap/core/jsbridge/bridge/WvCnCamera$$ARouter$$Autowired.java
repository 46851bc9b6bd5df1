/*
 * Injects the two services WvCnCamera uses. inject casts the target and sets iPermission from the
 * /ap_feature_common/permission route and iImageService from /ap_feature_img/img. It must run
 * before takePhoto or mutilCamera, both of which dereference these fields.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.permission.IPermission;

public class WvCnCamera$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnCamera substitute = (WvCnCamera)target;
    substitute.iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation();
    substitute.iImageService = (IImageService) ARouter.getInstance().build("/ap_feature_img/img").navigation();
  }
}
