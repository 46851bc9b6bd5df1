/*
 * Singleton that forwards monitoring reports to the IMonitorService that ARouter injects from the
 * route "/hx_monitor/monitor". It uses the same holder and checkService pattern as HxMediaSdk.
 * report hands its ReportModel to the service only when checkService("report") returns true.
 * getServiceName gives the base class the name "IMonitorService".
 */
package com.milavan.wireless.hybridx.ecology.api.monitor;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.monitor.bean.ReportModel;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxMonitorSdk extends HxApiSdk {

    public static HxMonitorSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxMonitorSdk() {
    }

    private static class InstanceHolder {
        static HxMonitorSdk INSTANCE = new HxMonitorSdk();
    }

    @Autowired(name = "/hx_monitor/monitor")
    IMonitorService iMonitorService;

    public void report(ReportModel model) throws HeApiException {
        if (checkService("report")) {
            iMonitorService.report(model);
        }
    }

    @Override
    public IProvider getService() {
        return iMonitorService;
    }

    @Override
    public String getServiceName() {
        return IMonitorService.class.getSimpleName();
    }
}
