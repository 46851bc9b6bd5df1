/*
 * Fills the @Autowired field of a CourierInfoClient: inject casts the target and assigns iCache
 * the ICache that ARouter resolves at the /ap_feature_common/cache path.
 */
package com.milavan.lds.biz.base.courierinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class CourierInfoClient$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CourierInfoClient; any other type throws ClassCastException here.
        com.milavan.lds.biz.base.courierinfo.CourierInfoClient substitute = (com.milavan.lds.biz.base.courierinfo.CourierInfoClient)target;
        substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    }

}
