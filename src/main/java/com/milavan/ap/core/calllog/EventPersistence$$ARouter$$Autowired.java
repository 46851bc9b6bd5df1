/*
 * An ARouter injector for EventPersistence. inject fetches the serialization service, then finds
 * the cache service by route path and assigns it to the target's iCache field.
 */
package com.milavan.ap.core.calllog;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class EventPersistence$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // target must be an EventPersistence, or this cast throws ClassCastException.
        EventPersistence substitute = (EventPersistence)target;
        // This path matches the @Autowired name on EventPersistence.iCache.
        substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    }
}
