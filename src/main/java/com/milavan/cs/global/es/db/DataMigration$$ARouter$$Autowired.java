/*
 * Fills the two service fields of a DataMigration instance by looking each one up by its route
 * path through ARouter. The DataMigration constructor runs it through
 * ARouter.getInstance().inject(this).
 */
package com.milavan.cs.global.es.db;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.user.IUser;

public class DataMigration$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DataMigration substitute = (DataMigration)target;
    // A route that resolves to an object not implementing the cast interface fails here with
    // ClassCastException.
    substitute.iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    substitute.iUser = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
  }
}
