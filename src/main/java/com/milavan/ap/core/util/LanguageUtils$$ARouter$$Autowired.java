/*
 * Implements the ARouter ISyringe for LanguageUtils: inject fills the target's iLanguage field by
 * navigating to the language route, and also looks up the SerializationService.
 */
package com.milavan.ap.core.util;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.language.ILanguage;

public class LanguageUtils$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LanguageUtils substitute = (LanguageUtils)target;
    // Requires the route to resolve to an ILanguage implementation, otherwise this cast fails.
    substitute.iLanguage = (ILanguage) ARouter.getInstance().build("/ap_feature_common/language").navigation();
  }
}
