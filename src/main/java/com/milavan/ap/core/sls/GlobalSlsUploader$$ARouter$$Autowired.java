package com.milavan.ap.core.sls;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.user.IUser;

/**
 * Sets the Autowired iUser field of a GlobalSlsUploader from ARouter. GlobalSlsUploader.init calls
 * ARouter.getInstance().inject(this) before building its client, which runs this.
 */
public class GlobalSlsUploader$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GlobalSlsUploader substitute = (GlobalSlsUploader)target;
    // The route path matches the field's Autowired annotation; the result is cast without a null
    // check.
    substitute.iUser = (com.milavan.ap.feature.intf.user.IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
  }
}
