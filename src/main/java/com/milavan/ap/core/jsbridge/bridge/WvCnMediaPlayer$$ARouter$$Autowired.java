/*
 * Resolves the audio service registered under the "/ap_feature_common/audio" route through ARouter
 * and stores it in the iAudio field of the WvCnMediaPlayer passed to inject; any other target type
 * makes the cast throw ClassCastException.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.media.IAudio;

public class WvCnMediaPlayer$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnMediaPlayer substitute = (WvCnMediaPlayer)target;
    substitute.iAudio = (IAudio)ARouter.getInstance().build("/ap_feature_common/audio").navigation();
  }
}
