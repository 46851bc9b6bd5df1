/*
 * Fills the five service fields of a BaseHomeActivity by resolving each route path through
 * ARouter's navigation and casting the result to that field's interface type; the route strings
 * here match the @Autowired names on those fields.
 */
package com.milavan.lds.biz.base.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.feature.intf.page.IPageUrlService;
import com.milavan.ap.feature.intf.phone.IPhone;

public class BaseHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // inject must receive a BaseHomeActivity or a subclass; any other object makes this cast throw
    // ClassCastException.
    BaseHomeActivity substitute = (BaseHomeActivity)target;
    // Each build(path).navigation() call resolves the route at injection time, and the cast
    // assumes the route yields an object of the named interface.
    substitute.iPhone = (IPhone)ARouter.getInstance().build("/ap_feature_common/phone").navigation();
    substitute.iCache = (ICache)ARouter.getInstance().build("/ap_feature_common/cache").navigation();
    substitute.iNav = (INav)ARouter.getInstance().build("/ap_feature_common/nav").navigation();
    substitute.iEvent = (IEvent)ARouter.getInstance().build("/ap_feature_common/event").navigation();
    substitute.iPageUrlService = (IPageUrlService)ARouter.getInstance().build("/ap_feature_page/page_url").navigation();
  }
}
