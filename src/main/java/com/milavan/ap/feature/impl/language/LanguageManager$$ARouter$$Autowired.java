/*
 * Injects LanguageManager's dependencies through ARouter: inject looks up the serialization
 * service, then assigns iCache by navigating to the cache route and casting the result to ICache.
 * LanguageManager's constructor triggers this through ARouter.inject.
 */
package com.milavan.ap.feature.impl.language;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class LanguageManager$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        LanguageManager substitute = (LanguageManager)target;
        substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    }
}
