/*
 * Fills a WvCnPrinter's two service fields by building the route paths
 * "/ap_feature_printer/printer" and "/ap_feature_common/permission" with ARouter and casting each
 * navigation result to IPrinter or IPermission. It also looks up the SerializationService into its
 * own field.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.printer.IPrinter;

public class WvCnPrinter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WvCnPrinter substitute = (WvCnPrinter)target;
    substitute.iPrinter = (IPrinter)ARouter.getInstance().build("/ap_feature_printer/printer").navigation();
    substitute.iPermission = (com.milavan.ap.feature.intf.permission.IPermission)ARouter.getInstance().build("/ap_feature_common/permission").navigation();
  }
}
