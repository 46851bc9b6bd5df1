package com.milavan.wireless.hybridx.ecology.api.monitor;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.monitor.bean.ReportModel;

/**
 * Service behind HxMonitorSdk, provided by the host app through ARouter.
 */
public interface IMonitorService extends IProvider {

    void report(ReportModel model);
}
