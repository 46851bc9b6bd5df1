/*
 * Fills WvCnPhoto's image service through ARouter: inject first looks up a SerializationService,
 * then resolves the "/hx_img/img" route and stores the result in the target's iImageService.
 */
package com.milavan.cnuni.service.bridge.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.hybridx.ecology.api.image.IImageService;

public class WvCnPhoto$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is a WvCnPhoto, and the route string must
    // match the @Autowired name on WvCnPhoto.iImageService.
    WvCnPhoto substitute = (WvCnPhoto)target;
    substitute.iImageService = (com.milavan.wireless.hybridx.ecology.api.image.IImageService) ARouter.getInstance().build("/hx_img/img").navigation();
  }
}
